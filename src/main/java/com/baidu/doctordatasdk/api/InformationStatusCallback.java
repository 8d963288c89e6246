/*
 * Binds the shared Gson parsing of GsonResponseHandler to DoctorInformationStatusResponse for
 * calls made through DoctorStatusApi, so status 200 hands the parsed object to the callback and
 * any other outcome reaches onError.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.DoctorInformationStatusResponse;

/**
 * Maps the data of /sam/doctor/doctorcertifyinfo to DoctorInformationStatusResponse (see
 * GsonResponseHandler).
 */
class InformationStatusCallback extends GsonResponseHandler<DoctorInformationStatusResponse> {
    InformationStatusCallback(DoctorStatusApi api,
            ApiRequest.ResultCallback<DoctorInformationStatusResponse> callback) {
        super(api, DoctorInformationStatusResponse.class, callback);
    }
}
