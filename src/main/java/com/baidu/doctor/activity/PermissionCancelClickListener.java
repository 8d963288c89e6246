/*
 * The negative button of the permission dialog shown by SplashPermissionCheckRunnable; pressing it
 * calls DoctorApplication.exitApp(true).
 */
package com.baidu.doctor.activity;

import android.content.DialogInterface;

import com.baidu.doctor.DoctorApplication;

class PermissionCancelClickListener implements DialogInterface.OnClickListener {
    final SplashPermissionCheckRunnable parent;

    PermissionCancelClickListener(SplashPermissionCheckRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DoctorApplication.getInstance().exitApp(true);
    }
}
