/*
 * Closes ModifyPwdActivity when the web view reports that its flow has finished.
 */
package com.baidu.doctor.activity;

import com.baidu.sapi2.SapiWebView;

class ModifyPwdCloseCallback implements SapiWebView.OnFinishCallback {

    final ModifyPwdActivity activity;

    ModifyPwdCloseCallback(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

}
