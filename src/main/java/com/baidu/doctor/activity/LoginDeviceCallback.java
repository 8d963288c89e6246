/*
 * Handles the device login result for LoginActivity. Every outcome dismisses the progress
 * indicator first. Success stores the session's bduss as the user id and closes the activity,
 * while failures stay on the screen and show a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

class LoginDeviceCallback implements SapiCallBack<SapiResponse> {

    final LoginActivity activity;

    LoginDeviceCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SapiResponse sapiResponse) {

        // This reads getSession() directly, so it depends on a session being present once device
        // login succeeds.
        PassportManager.getInstance().setUserId(SapiAccountManager.getInstance().getSession().bduss);

        activity.dismissProgress();
        activity.finish();
    }

    @Override
    public void onNetworkFailed() {
        activity.dismissProgress();

        Logger.warn(LoginActivity.TAG, "deviceLogin onNetworkFailed");
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }

    /**
     * The toast includes the SDK's error code so failures can be told apart.
     */
    @Override
    public void onSystemError(int i) {
        activity.dismissProgress();

        ToastUtil.getInstance().show("登录失败：" + i);
    }

}
