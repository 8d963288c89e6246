/*
 * Reacts to a doctor status response by reloading the user's profile through MyInfoPresenter.
 * PushWorkDoneCallback handles that load's completion and keeps this object as its parent. Errors
 * are only logged.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.network.DoctorStatusPresenter;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.baidu.doctordatasdk.log.Logger;

/**
 * 医生认证状态的返回处理
 *
 */
class AptCertStatusCallback implements DoctorStatusPresenter.DoctorStatusCallback {

    final DoctorAptCertActivity activity;

    AptCertStatusCallback(DoctorAptCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorStatus doctorStatus) {
        // A null status skips the reload, so the follow-up routing does not happen on this path.
        if (doctorStatus != null) {
            MyInfoPresenter myInfoPresenter = new MyInfoPresenter(activity.tag);
            myInfoPresenter.setCallback(new PushWorkDoneCallback(this));
            myInfoPresenter.loadMyInfo(false);
        }
    }

    @Override
    public void onError(int code, Object data) {
        Logger.debug(activity.tag, "doctor status run()-> push fail work , do nothing");
    }
}
