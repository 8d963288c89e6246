/*
 * On a successful password change in the web view, shows a success toast and closes
 * ForgetPwdActivity.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.sapi2.SapiWebView;

class ForgetPwdChangePwdCallback implements SapiWebView.ChangePwdCallback {

    final ForgetPwdActivity activity;

    ForgetPwdChangePwdCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ToastUtil.getInstance().showRes(R.string.sapi_change_pwd_success);
        activity.finish();
    }

}
