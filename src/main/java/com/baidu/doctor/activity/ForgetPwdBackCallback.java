/*
 * Passes the web view's back event to ForgetPwdActivity.goBackOrFinish.
 */
package com.baidu.doctor.activity;

import com.baidu.sapi2.SapiWebView;

class ForgetPwdBackCallback implements SapiWebView.OnBackCallback {

    final ForgetPwdActivity activity;

    ForgetPwdBackCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.goBackOrFinish();
    }

}
