/*
 * Base callback that answers a never-ask-again denial by showing the settings-redirect dialog. It
 * builds the text from string resources and PermissionMessages, leaving onGranted and onDenied to
 * subclasses.
 */
package com.baidu.doctor.utils.mpermission;

import android.app.Activity;

import com.baidu.doctor.R;

import java.util.List;

public abstract class PermissionRationaleCallback implements PermissionCallback {
    @Override
    public boolean onRationaleRequired(Activity activity, List<PermissionItem> deniedItems) {
        String title = activity.getString(R.string.permission_dialog_title);
        // The label string from describePermissions fills the format arguments of the
        // permission_dialog_content resource.
        String content = String.format(
                activity.getString(R.string.permission_dialog_content),
                PermissionMessages.describePermissions(deniedItems)
        );
        PermissionChecker.showSettingsDialog(activity, title, content);
        // Returning true tells PermissionChecker the denial was handled, so onDenied is not
        // called.
        return true;
    }
}
