/*
 * Permission callback for the optional update dialog: when storage permission is granted it starts
 * the download with the updater and UpdateInfo held by the UpdateClickListener; when denied it
 * only shows a toast.
 */
package com.baidu.doctor.update;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.mpermission.PermissionRationaleCallback;

class DownloadPermissionCallback extends PermissionRationaleCallback {

    final UpdateClickListener clickListener;

    DownloadPermissionCallback(UpdateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted() {
        clickListener.updater.startUpdate(clickListener.info);
    }

    @Override
    public void onDenied() {
        ToastUtil.getInstance().showRes(R.string.permission_no_storage_for_updater);
    }
}
