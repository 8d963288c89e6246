/*
 * Result callback for the doctor-info request sent by SuccessNoWorkRequestClickListener. On
 * success, it marks the cached doctor status as pending certification, saves it and notifies the
 * registered listeners. On error, it may show the server message.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.ListenerManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;

class CertRequestCallback implements ApiRequest.ResultCallback<String> {
    final SuccessNoWorkRequestClickListener owner;

    CertRequestCallback(SuccessNoWorkRequestClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        DoctorStatus status = CertificationUtil.getInstance()
                .getDoctorStatus();
        if (status != null) {
            // The stored value is the enum ordinal plus one, so a constant at ordinal 2 would be
            // saved as 3.
            status.setDoctorAptStatus(CertificationUtil.DoctorAptStatus.PendingCertification.ordinal() + 1);
            CertificationUtil.getInstance()
                    .updateDoctorStatus(status);
            ListenerManager.getInstance()
                    .notifyListeners();
        }
    }

    @Override
    public void onError(int code, Object payload) {
        // Only code 1 with a non-null payload produces a toast; every other error is silent.
        if (1 == code && payload != null) {
            ToastUtil.getInstance()
                    .show(String.valueOf(payload));
        }
    }
}
