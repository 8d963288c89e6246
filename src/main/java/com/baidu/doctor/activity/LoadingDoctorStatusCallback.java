/*
 * Acts on the doctor status fetched while LoadingActivity starts up. On success it saves the
 * session and hands a non-null status to a certify handler. On error it logs the user out and then
 * routes by error code.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.certify.CertifyHandlerFactory;
import com.baidu.doctor.network.DoctorStatusPresenter;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;

class LoadingDoctorStatusCallback implements DoctorStatusPresenter.DoctorStatusCallback {

    final LoadingActivity activity;

    LoadingDoctorStatusCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorStatus doctorStatus) {

        // The session is saved even when the status is null; in that case no handler runs and the
        // activity stays where it is.
        activity.saveSessionInfo();

        if (null != doctorStatus) {
            new CertifyHandlerFactory().createHandler(activity, doctorStatus).onCertifyResult();
        }
    }

    @Override
    public void onError(int errorCode, Object data) {
        // Logout happens on every error, before the branch, whatever the code.
        PassportManager.getInstance().logout();

        // Code 0 together with this exact data value restarts at SplashActivity in a new task, and
        // the cleared task drops the screens behind it.
        if (errorCode == 0
                && data != null
                && data.equals("")) {

            Intent intent = new Intent(activity, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else if (errorCode == 1 && data != null) {
            ToastUtil.getInstance().show(data.toString());
            activity.startActivity(new Intent(activity, SlideActivity.class));
        }
    }

}
