/*
 * Drives the update UI for one activity: it starts a check with a PromptUpdateListener and shows
 * either an optional or a forced update dialog with release notes. Both dialogs ask for external
 * storage write permission before downloading through ClientUpdater2. The activity must forward
 * its permission results to onRequestPermissionsResult, or the permission callbacks never run.
 */
package com.baidu.doctor.update;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.mpermission.PermissionChecker;
import com.baidu.doctor.utils.mpermission.PermissionItem;
import com.common.util.Tools;

public class UpdatePrompt {

    Activity activity;

    /**
     * One checker per prompt, shared by both dialog listeners through this field.
     */
    PermissionChecker permissionChecker = new PermissionChecker(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, true));

    public UpdatePrompt(Activity activity) {
        if (activity == null) {
            // A null activity is rejected here because every dialog and permission request needs
            // it.
            throw new IllegalArgumentException("activity must be not null.");
        }
        this.activity = activity;
    }

    public void checkForUpdate(boolean silence) {
        if (silence) {
            // Only silent (launch-time) checks set this preference flag.
            AppPreferences.getInstance().putBoolean("app_has_update_tag", true);
        }
        // silence is passed on to the check together with a listener bound to this prompt.
        ClientUpdateManager.getInstance().checkUpdate(silence, new PromptUpdateListener(this));
    }

    /**
     * Message is the "new build" text plus the version, followed by the numbered release notes if
     * there are any. When self-update is not allowed, the positive button is a plain OK with no
     * listener, so it only closes the dialog.
     */
    protected void showUpdateDialog(ClientUpdater2 updater, boolean showSelfUpdate, UpdateInfo newerVersion) {
        String nextVersionMsg = activity.getString(R.string.find_new_build) + newerVersion.getVersion();
        String notes = ClientUpdater2.buildReleaseNotes(newerVersion);
        if (!Tools.isEmpty(notes)) {
            nextVersionMsg = nextVersionMsg + "\n" + notes;
        }

        AlertDialog.Builder alerts = new AlertDialog.Builder(activity).setTitle(R.string.check_ver)
                .setMessage(nextVersionMsg)
                .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                .setCancelable(false);
        if (showSelfUpdate) {
            alerts.setPositiveButton(activity.getString(R.string.download), new UpdateClickListener(this, newerVersion, updater));
        } else {
            alerts.setPositiveButton(activity.getString(R.string.ok), null);
        }
        Dialog dialog = alerts.create();
        // show can throw if the activity's window is no longer valid; the failure is printed and
        // no dialog appears.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same message as the optional dialog and passes it on, so that permission
     * callbacks can show an identical dialog again.
     */
    protected void showForceUpdateDialog(ClientUpdater2 updater, UpdateInfo info) {
        String nextVersionMsg = activity.getString(R.string.find_new_build) + info.getVersion();
        String notes = ClientUpdater2.buildReleaseNotes(info);
        if (!Tools.isEmpty(notes)) {
            nextVersionMsg = nextVersionMsg + "\n" + notes;
        }
        showForceDialog(updater, info, nextVersionMsg);
    }

    /**
     * Only a positive button and no cancel, so the dialog cannot be closed with back or an outside
     * tap; the message goes to the click listener so callbacks can show it again.
     */
    void showForceDialog(ClientUpdater2 updater, UpdateInfo info, String nextVersionMsg) {
        Dialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.check_ver)
                .setMessage(nextVersionMsg)
                .setPositiveButton(R.string.force_download, new ForceUpdateClickListener(this, info, updater, nextVersionMsg))
                .setCancelable(false)
                .create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the activity's permission results to the checker that made the request.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionChecker.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
