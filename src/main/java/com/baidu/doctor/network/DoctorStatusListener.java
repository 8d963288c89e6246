/*
 * Adapts the doctor-status API callback. A non-null status is first stored in the shared
 * certification state and then passed to the presenter's callback, and errors are forwarded
 * unchanged.
 */
package com.baidu.doctor.network;

import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;

class DoctorStatusListener implements ApiRequest.ResultCallback<DoctorStatus> {

    final DoctorStatusPresenter presenter;

    DoctorStatusListener(DoctorStatusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(DoctorStatus doctorStatus) {
        // A null status is dropped silently: the presenter's callback gets neither onSuccess nor
        // onError.
        if (doctorStatus != null) {
            CertificationUtil.getInstance().updateDoctorStatus(doctorStatus);
            presenter.callback.onSuccess(doctorStatus);
        }
    }

    @Override
    public void onError(int errorCode, Object errorObject) {
        presenter.callback.onError(errorCode, errorObject);
    }
}
