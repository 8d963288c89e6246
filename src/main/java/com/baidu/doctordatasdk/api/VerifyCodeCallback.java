package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserVerifyCode;

/**
 * Maps the data of a verify-code request to DoctorRegister_UserVerifyCode (see
 * GsonResponseHandler).
 */
class VerifyCodeCallback extends GsonResponseHandler<DoctorRegister_UserVerifyCode> {
    VerifyCodeCallback(DoctorStatusApi api, ApiRequest.ResultCallback<DoctorRegister_UserVerifyCode> callback) {
        super(api, DoctorRegister_UserVerifyCode.class, callback);
    }
}
