/*
 * Callback for a verify-code request from MyContactModifyActivity that reacts only to errors:
 * success takes no action, and an error with code 1 shows its description as a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserVerifyCode;

class ContactVerifyCallback implements ApiRequest.ResultCallback<DoctorRegister_UserVerifyCode> {

    final MyContactModifyActivity activity;

    ContactVerifyCallback(MyContactModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorRegister_UserVerifyCode doctorRegister_userVerifyCode) {

    }

    @Override
    public void onError(int errorCode, Object errorDescription) {
        // Other error codes, and code 1 without a description, show nothing.
        if (1 == errorCode) {
            if (errorDescription != null) {
                ToastUtil.getInstance().show(errorDescription.toString());
            }
        }
    }

}
