/*
 * Dialog listener that on confirm opens this app's details page in system settings and on cancel
 * dismisses the dialog. PermissionChecker.showSettingsDialog attaches it.
 */
package com.baidu.doctor.utils.mpermission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.baidu.doctor.dialog.CommonConfirmDialog;

final class SettingsRedirectListener implements CommonConfirmDialog.OnConfirmListener {

    final Activity activity;
    final CommonConfirmDialog dialog;

    SettingsRedirectListener(Activity activity, CommonConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            // The package in the uri is written out here rather than read from the context.
            Uri uri = Uri.parse("package:com.baidu.doctor");
            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            // The settings screen is started with FLAG_ACTIVITY_NEW_TASK; the dialog is not
            // dismissed on this path.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            dialog.dismiss();
        }
    }
}
