/*
 * Handles the storage permission result for a forced update. When permission is granted it starts
 * the download and then sends the finish broadcast. When it is denied, or after the settings
 * dialog closes, the forced-update dialog comes back, so the prompt cannot be closed by refusing
 * permission.
 */
package com.baidu.doctor.update;

import android.app.Activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.mpermission.PermissionCallback;
import com.baidu.doctor.utils.mpermission.PermissionChecker;
import com.baidu.doctor.utils.mpermission.PermissionItem;
import com.baidu.doctor.utils.mpermission.PermissionMessages;
import com.baidu.doctordatasdk.log.Logger;

import java.util.List;

class ForceUpdatePermissionCallback implements PermissionCallback {

    final ForceUpdateClickListener parent;

    ForceUpdatePermissionCallback(ForceUpdateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted() {
        // startUpdate runs first so that the download and notification are under way before the
        // finish broadcast goes out.
        parent.updater.startUpdate(parent.info);
        parent.sendFinishBroadcast();
        Logger.debug("ClientUpdater", "clicked forceUpdate btn");
    }

    @Override
    public void onDenied() {
        ToastUtil.getInstance().showRes(R.string.permission_no_storage_for_updater);
        // The message kept by ForceUpdateClickListener is passed back so the re-shown dialog
        // matches the original.
        parent.prompt.showForceDialog(parent.updater, parent.info, parent.description);
    }

    @Override
    public boolean onRationaleRequired(Activity activity, List<PermissionItem> items) {
        PermissionChecker.showSettingsDialogWithCallback(activity,
                activity.getString(R.string.permission_dialog_title),
                String.format(activity.getString(R.string.permission_dialog_content), PermissionMessages.describePermissions(items)),
                new ForceUpdateConfirmCallback(this));
        return true;
    }
}
