/*
 * Handles the storage-and-camera permission request. When granted, it calls takePhoto on the
 * activity; when denied, it shows a toast with the permission_no_storage_or_camera string.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.mpermission.PermissionRationaleCallback;

class SelectPicStorageCameraPermissionCallback extends PermissionRationaleCallback
{
    SelectPicStorageCameraPermissionCallback(SelectPicPopupActivity activity)
    {
        this.activity = activity;
    }

    private final SelectPicPopupActivity activity;

    @Override
    public void onGranted()
    {
        activity.takePhoto();
    }

    @Override
    public void onDenied()
    {
        ToastUtil.getInstance().show(activity.getString(R.string.permission_no_storage_or_camera));
    }
}
