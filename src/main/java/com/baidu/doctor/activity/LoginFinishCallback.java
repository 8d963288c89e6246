/*
 * When the login web view finishes, opens SlideActivity if no user is logged in, then closes
 * LoginActivity.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctordatasdk.log.Logger;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

class LoginFinishCallback implements SapiWebView.OnFinishCallback {

    final LoginActivity activity;

    LoginFinishCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Logger.debug(LoginActivity.TAG, "Login Finished!");
        // A logged-in user needs no extra screen; closing returns them to whatever lies behind
        // LoginActivity.
        if (!SapiAccountManager.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, SlideActivity.class));
        }
        activity.finish();
    }

}
