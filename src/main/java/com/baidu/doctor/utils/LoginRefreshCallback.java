/*
 * After my info reloads, refreshes the owner's patient list with false and no refresh callback,
 * but only when the application now holds my info.
 */
package com.baidu.doctor.utils;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.network.MyInfoPresenter;

class LoginRefreshCallback implements MyInfoPresenter.MyInfoCallback {
    LoginRefreshCallback(PatientListRepository a) {
        this.owner = a;
    }

    @Override
    public void onSuccess() {
        if (DoctorApplication.getInstance().getMyInfo() != null) {
            owner.refreshPatients(false, null);
        }
    }

    final PatientListRepository owner;
}
