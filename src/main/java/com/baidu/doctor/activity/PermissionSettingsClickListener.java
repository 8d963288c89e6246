/*
 * The positive button of the splash permission dialog. It opens the system settings screen,
 * dismisses the dialog and then exits the app.
 */
package com.baidu.doctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.baidu.doctor.DoctorApplication;

class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    final SplashPermissionCheckRunnable parent;

    PermissionSettingsClickListener(SplashPermissionCheckRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_APPLICATION_SETTINGS opens the general applications settings screen, not this
        // app's own page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
        // The settings screen is started in a new task, because the app exits right after
        // startActivity returns.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        parent.splashActivity.startActivity(intent);
        dialog.dismiss();
        DoctorApplication.getInstance().exitApp(true);
    }
}
