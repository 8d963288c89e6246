/*
 * Fetches the status for the doctor id given at construction and relays the result through the
 * caller's callback. DoctorStatusListener handles the response.
 */
package com.baidu.doctor.network;

import com.baidu.doctordatasdk.api.DoctorStatusApi;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;

public class DoctorStatusPresenter {

    public String doctorId;
    public DoctorStatusCallback callback;

    public void setCallback(DoctorStatusCallback callback) {
        this.callback = callback;
    }

    public DoctorStatusPresenter(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * Call setCallback before the result arrives, because the listener dereferences callback
     * without a null check.
     */
    public void loadDoctorStatus() {
        DoctorStatusApi.getInstance().fetchStatus(doctorId, new DoctorStatusListener(this));
    }

    public interface DoctorStatusCallback {

        public void onSuccess(DoctorStatus doctorStatus);

        public void onError(int errorCode, Object errorObject);
    }
}
