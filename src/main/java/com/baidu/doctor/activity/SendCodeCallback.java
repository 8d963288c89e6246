package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.VerifyCodeUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserVerifyCode;

/**
 * Result of asking for an SMS code on the phone editor or the first check-in step: once sent the
 * code field gets the focus (the check-in step starts its resend countdown); a refusal shows the
 * server's message and offers the code button again.
 */
class SendCodeCallback implements ApiRequest.ResultCallback<DoctorRegister_UserVerifyCode> {
    final MyInfoEditPhoneActivity phoneEditor;
    final DoctorInfoCheckIn checkIn;

    SendCodeCallback(MyInfoEditPhoneActivity phoneEditor) {
        this.phoneEditor = phoneEditor;
        this.checkIn = null;
    }

    SendCodeCallback(DoctorInfoCheckIn checkIn) {
        this.phoneEditor = null;
        this.checkIn = checkIn;
    }

    @Override
    public void onSuccess(DoctorRegister_UserVerifyCode data) {
        if (phoneEditor != null) {
            phoneEditor.findViewById(R.id.my_verify_code).requestFocus();
        } else {
            VerifyCodeUtil.updateButtonStatus(VerifyCodeUtil.VerifyCodeBtnStatus.Gray_Count);
            checkIn.codeEdit.requestFocus();
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
        if (statusInfo != null && statusInfo.toString().length() > 0) {
            ToastUtil.getInstance().show(statusInfo.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.verify_code_send_fail);
        }
        if (phoneEditor != null) {
            phoneEditor.updateGetCodeButton(true);
        } else {
            VerifyCodeUtil.updateButtonStatus(VerifyCodeUtil.VerifyCodeBtnStatus.Green_Ready);
        }
    }
}
