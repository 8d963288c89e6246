/*
 * Receives the success signal from a MyInfoPresenter load and copies the application-wide cached
 * profile into the add-patient activity's myInfo field.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.network.MyInfoPresenter;

/**
 * 获取用户的信息
 *
 */
class AddPatientLoadCallback implements MyInfoPresenter.MyInfoCallback {

    final AddPatientActivity activity;

    AddPatientLoadCallback(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.myInfo = DoctorApplication.getInstance().getMyInfo();
    }
}
