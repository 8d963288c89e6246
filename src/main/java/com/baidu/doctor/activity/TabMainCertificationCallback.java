/*
 * Runs on certification events. It reads the cached DoctorStatus from CertificationUtil; if
 * getIsDoctorDelete() is 1, it opens DoctorOfflineActivity, otherwise it dismisses
 * TabMainActivity's progress dialog.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.ListenerManager;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;

class TabMainCertificationCallback implements ListenerManager.Listener {
    final TabMainActivity activity;

    TabMainCertificationCallback(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent() {
        DoctorStatus doctorStatus = CertificationUtil
                .getInstance().getDoctorStatus();
        // A null status, or any value other than 1, takes the dismiss branch.
        if (doctorStatus != null && doctorStatus.getIsDoctorDelete() == 1) {
            // 账号被删除时跳转到账号被删除页面
            Intent intent = new Intent(activity,
                    DoctorOfflineActivity.class);
            // In this branch the progress dialog is not dismissed.
            activity.startActivity(intent);
        } else {
            activity.dismissProgressDialog();
        }
    }
}
