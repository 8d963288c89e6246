package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.DoctorStatus;

/**
 * Maps the data of /sam/register/status to DoctorStatus (see GsonResponseHandler).
 */
class DoctorStatusCallback extends GsonResponseHandler<DoctorStatus> {
    DoctorStatusCallback(DoctorStatusApi api, ApiRequest.ResultCallback<DoctorStatus> callback) {
        super(api, DoctorStatus.class, callback);
    }
}
