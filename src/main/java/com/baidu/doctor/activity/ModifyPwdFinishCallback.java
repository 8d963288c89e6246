/*
 * Closes ModifyPwdActivity when the web view reports that its flow has finished.
 */
package com.baidu.doctor.activity;

import com.baidu.sapi2.SapiWebView;

class ModifyPwdFinishCallback implements SapiWebView.OnFinishCallback {

    final ModifyPwdActivity activity;

    ModifyPwdFinishCallback(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

}
