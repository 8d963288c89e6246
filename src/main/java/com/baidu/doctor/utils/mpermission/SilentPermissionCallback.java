/*
 * Callback used by PermissionChecker.requestPermissions that ignores every outcome, so the
 * request's result is visible only through PermissionChecker.getStatus.
 */
package com.baidu.doctor.utils.mpermission;

import android.app.Activity;

import java.util.List;

/**
 * 静默请求权限
 */
class SilentPermissionCallback implements PermissionCallback {

    final PermissionChecker checker;

    SilentPermissionCallback(PermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onGranted() {
        
    }

    @Override
    public void onDenied() {

    }

    @Override
    public boolean onRationaleRequired(Activity activity, List<PermissionItem> deniedList) {
        // Returning false makes PermissionChecker call onDenied, which does nothing here.
        return false;
    }
}
