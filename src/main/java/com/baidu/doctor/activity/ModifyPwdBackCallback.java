/*
 * Passes the web view's back event to ModifyPwdActivity.goBackOrFinish.
 */
package com.baidu.doctor.activity;

import com.baidu.sapi2.SapiWebView;

class ModifyPwdBackCallback implements SapiWebView.OnBackCallback {

    final ModifyPwdActivity activity;

    ModifyPwdBackCallback(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.goBackOrFinish();
    }

}
