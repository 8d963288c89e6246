package com.baidu.doctor.utils.mpermission;

import android.app.Activity;

import java.util.List;

/**
 * Each completed request ends in onGranted or the denial path. That path may call
 * onRationaleRequired before onDenied.
 */
public interface PermissionCallback {
    void onGranted();
    void onDenied();
    /**
     * 通知请求权限时被拒绝,需要告知用户
     * @param activity
     * @return 是否已处理; 返回 false 时会回调 onDenied
     */
    boolean onRationaleRequired(Activity activity, List<PermissionItem> deniedList);
}
