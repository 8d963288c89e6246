package com.baidu.doctor.dialog;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserVerifyCode;

/**
 * Result of asking for a check code: success starts the resend countdown and moves to the code
 * field; a failure shows the server's message, or the generic one.
 */
class SendCodeCallback implements ApiRequest.ResultCallback<DoctorRegister_UserVerifyCode> {
    final CheckPhoneNumberDialog dialog;

    SendCodeCallback(CheckPhoneNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(DoctorRegister_UserVerifyCode data) {
        dialog.onNetworkResult(true);
        dialog.startCountDown();
        dialog.checkCodeEditText.requestFocus();
    }

    @Override
    public void onError(int status, Object statusInfo) {
        if (statusInfo != null && statusInfo.toString().length() > 0) {
            dialog.showError(statusInfo.toString());
        } else {
            dialog.showError(dialog.getContext().getString(R.string.verify_code_send_fail));
        }
    }
}
