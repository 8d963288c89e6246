/*
 * Polls the splash PermissionChecker on the main handler. While the status is UNSET, the runnable
 * reposts itself every 2500 ms. DENIED removes pending posts and shows a dialog whose two buttons
 * either exit the app or open settings and exit. Any other status removes pending posts, reports a
 * LAUNCH DAU, checks for an app update and navigates onward.
 */
package com.baidu.doctor.activity;

import android.app.AlertDialog;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.utils.DauReportManager;
import com.baidu.doctor.utils.mpermission.PermissionChecker;

class SplashPermissionCheckRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashPermissionCheckRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        if (splashActivity.permissionChecker.getStatus() == PermissionChecker.Status.UNSET) {
            // The same instance is reposted, so polling stops only once the status leaves UNSET.
            DoctorApplication.getInstance().getMainHandler().postDelayed(this, 2500);
        } else if (splashActivity.permissionChecker.getStatus() == PermissionChecker.Status.DENIED) {
            // Clearing pending posts keeps the dialog from being built twice if a copy of this
            // runnable is still queued.
            DoctorApplication.getInstance().getMainHandler().removeCallbacks(this);
            new AlertDialog.Builder(splashActivity).setTitle("权限申请")
                    .setMessage("在设置-应用-安康助手-权限中开启相应权限,以正常使用安康助手功能")
                    .setNegativeButton("取消", new PermissionCancelClickListener(this))
                    .setPositiveButton("去设置", new PermissionSettingsClickListener(this))
                    .create().show();
        } else {
            DoctorApplication.getInstance().getMainHandler().removeCallbacks(this);
            DauReportManager.getInstance().reportDau(DauReportManager.DauType.LAUNCH);
            // The update check is started before navigateNext.
            splashActivity.checkAppUpdate();
            splashActivity.navigateNext();
        }
    }
}
