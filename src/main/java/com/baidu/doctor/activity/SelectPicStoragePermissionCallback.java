/*
 * Handles the storage permission request. When granted, it calls pickPhoto on the activity; when
 * denied, it shows a toast with the permission_no_storage string.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.mpermission.PermissionRationaleCallback;

class SelectPicStoragePermissionCallback extends PermissionRationaleCallback
{
    SelectPicStoragePermissionCallback(SelectPicPopupActivity activity)
    {
        this.activity = activity;
    }

    private final SelectPicPopupActivity activity;

    @Override
    public void onGranted()
    {
        activity.pickPhoto();
    }

    @Override
    public void onDenied()
    {
        ToastUtil.getInstance().show(activity.getString(R.string.permission_no_storage));
    }
}
