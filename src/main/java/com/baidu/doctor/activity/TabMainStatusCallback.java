/*
 * Handles the doctor status request for TabMainActivity. Both outcomes hide the loading view
 * first. Success then builds the main screen with initMain. Failure restarts to the splash screen
 * with a message made from logTag followed by "DoctorStatusPresenter onFail".
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.network.DoctorStatusPresenter;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;

class TabMainStatusCallback implements DoctorStatusPresenter.DoctorStatusCallback{
    final TabMainActivity activity;

    TabMainStatusCallback(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorStatus result) {
        activity.hideLoading();
        activity.initMain();
    }

    @Override
    public void onError(int failType, Object obj) {
        activity.hideLoading();
        PassportManager.getInstance().restartToSplash(activity,
                TabMainActivity.logTag + "  DoctorStatusPresenter onFail");
    }
}
