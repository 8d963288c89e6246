package com.baidu.doctor.update;

import android.content.DialogInterface;

import com.common.util.Tools;

/**
 * Positive-button listener for the optional update dialog. When the UpdateInfo has a web URL, it
 * requests storage permission, and DownloadPermissionCallback starts the download once permission
 * is granted. With an empty web URL the click only closes the dialog.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {

    final UpdatePrompt prompt;

    final UpdateInfo info;

    final ClientUpdater2 updater;

    UpdateClickListener(UpdatePrompt prompt, UpdateInfo info, ClientUpdater2 updater) {
        this.prompt = prompt;
        this.info = info;
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!Tools.isEmpty(info.getWebUrl())) {
            prompt.permissionChecker.checkAndRequest(prompt.activity, new DownloadPermissionCallback(this));
        }
    }
}
