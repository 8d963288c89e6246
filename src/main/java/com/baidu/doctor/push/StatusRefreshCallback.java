/*
 * The second step of the refresh that a push starts. When the doctor status loads with a non-null
 * status, the profile is reloaded and its result goes to CertificationCallback. A failed load is
 * only logged.
 */
package com.baidu.doctor.push;

import com.baidu.doctor.network.DoctorStatusPresenter;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.baidu.doctordatasdk.log.Logger;

class StatusRefreshCallback implements DoctorStatusPresenter.DoctorStatusCallback {

    final PushStatusTask task;

    StatusRefreshCallback(PushStatusTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(DoctorStatus status) {
        // A null status ends the chain here, so no listeners are notified.
        if (status != null) {
            MyInfoPresenter myInfoPresenter = new MyInfoPresenter(PushMessageReceiver.TAG);
            myInfoPresenter.setCallback(new CertificationCallback(this));
            myInfoPresenter.loadMyInfo(false);
        }
    }

    @Override
    public void onError(int errorCode, Object msg) {
        Logger.error(PushMessageReceiver.TAG, "doctor status run()-> push fail work , do nothing");
    }
}
