/*
 * Dialog listener that reports the user's choice to an optional caller listener and then, on
 * confirm, opens this app's details page in system settings, or on cancel dismisses the dialog.
 * PermissionChecker.showSettingsDialogWithCallback attaches it.
 */
package com.baidu.doctor.utils.mpermission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.baidu.doctor.dialog.CommonConfirmDialog;

final class SettingsRedirectWithCallback implements CommonConfirmDialog.OnConfirmListener {

    final CommonConfirmDialog.OnConfirmListener userCallback;
    final Activity activity;
    final CommonConfirmDialog dialog;

    SettingsRedirectWithCallback(CommonConfirmDialog.OnConfirmListener callback,
                                 Activity activity, CommonConfirmDialog dialog) {
        this.userCallback = callback;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean result) {
        // The caller's listener runs first and always gets the same result, whether or not
        // settings are then opened.
        if (userCallback != null) {
            userCallback.onResult(result);
        }

        if (result) {
            Uri uri = Uri.parse("package:com.baidu.doctor");
            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The confirm path leaves the dialog open and starts settings in a new task.
            activity.startActivity(intent);
        } else {
            dialog.dismiss();
        }
    }
}
