/*
 * Handles the verification code send request. A true result moves the shared verify code button
 * into its grey countdown state. An error shows the server message, or a generic send failure
 * toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.VerifyCodeUtil;
import com.baidu.doctordatasdk.api.ApiRequest;

/**
 * 用于获取验证码的请求结果
 *
 */
class VerifyCodeCallback implements ApiRequest.ResultCallback<Boolean> {

    final DoctorCertActivity activity;

    VerifyCodeCallback(DoctorCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean success) {
        // A false result leaves the button as it is and shows nothing.
        if (success) {
            VerifyCodeUtil.updateButtonStatus(VerifyCodeUtil.VerifyCodeBtnStatus.Gray_Count);
        }
    }

    @Override
    public void onError(int code, Object data) {
        if (code == 1 && data != null) {
            ToastUtil.getInstance().show(String.valueOf(data));
        } else {
            ToastUtil.getInstance().show(
                    activity.getString(R.string.verify_code_send_fail));
        }
    }
}
