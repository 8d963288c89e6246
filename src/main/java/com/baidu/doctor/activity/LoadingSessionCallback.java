/*
 * Handles the result of the session re-login started by LoadingActivity. Success records today as
 * the last login time.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

class LoadingSessionCallback implements SapiCallBack<SapiResponse> {

    final LoadingActivity activity;

    LoadingSessionCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SapiResponse sapiResponse) {
        AppPreferences.getInstance().setUserLastLoginTime(activity.getTodayDate());
    }

    @Override
    public void onNetworkFailed() {

    }

    /**
     * A system error shows a toast containing its code. A network failure does nothing.
     */
    @Override
    public void onSystemError(int i) {
        ToastUtil.getInstance().show("重新登录失败：" + i + "，需要手动登录");
    }

}
