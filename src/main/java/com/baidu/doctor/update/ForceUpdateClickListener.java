/*
 * Positive-button listener for the forced-update dialog. When the UpdateInfo has a web URL it
 * requests storage permission through the prompt's PermissionChecker, with
 * ForceUpdatePermissionCallback handling the result. It keeps the dialog message so that callbacks
 * can show the same dialog again.
 */
package com.baidu.doctor.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.activity.BaseActivity;
import com.common.util.Tools;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {

    final UpdatePrompt prompt;

    final UpdateInfo info;

    final ClientUpdater2 updater;

    final String description;

    ForceUpdateClickListener(UpdatePrompt prompt, UpdateInfo info, ClientUpdater2 updater, String description) {
        this.prompt = prompt;
        this.info = info;
        this.updater = updater;
        this.description = description;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With an empty web URL the click does nothing more, and since the dialog closes on any
        // button click, the forced prompt is then gone.
        if (!Tools.isEmpty(info.getWebUrl())) {
            prompt.permissionChecker.checkAndRequest(prompt.activity, new ForceUpdatePermissionCallback(this));
        }
    }

    /**
     * Broadcasts TELEPHONY_OP_ACTION with a bundle whose "finish" flag is true;
     * ForceUpdatePermissionCallback sends it right after starting the download.
     */
    final void sendFinishBroadcast() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("finish", true);
        Intent intent = new Intent(BaseActivity.TELEPHONY_OP_ACTION);
        intent.putExtra("bundle", bundle);
        DoctorApplication.getInstance().sendBroadcast(intent);
    }
}
