/*
 * Password-change callback that, on success, shows a toast asking the user to log in again, logs
 * out through PassportManager and closes ModifyPwdActivity.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.sapi2.SapiWebView;

class ModifyPwdCallback implements SapiWebView.ChangePwdCallback {

    final ModifyPwdActivity activity;

    ModifyPwdCallback(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ToastUtil.getInstance().show("密码修改成功，请重新登录");
        PassportManager.getInstance().logout();
        activity.finish();
    }

}
