/*
 * UpdateListener that turns version check results into UI: a newer version shows the optional
 * dialog, a forced update shows the non-cancellable dialog, and no update shows a toast. All three
 * calls go to the UpdatePrompt it was created with.
 */
package com.baidu.doctor.update;

import android.os.Looper;

import com.baidu.doctor.R;
import com.baidu.doctor.update.ClientUpdater2.UpdateListener;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.log.Logger;

class PromptUpdateListener implements UpdateListener {

    final UpdatePrompt prompt;

    PromptUpdateListener(UpdatePrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onNewVersion(ClientUpdater2 updater, boolean selfUpdateAllowed, UpdateInfo info) {
        Logger.debug("ClientUpdater", "onNewVersionAvaible()");
        Logger.debug("ClientUpdater", "isUIThread = " + (Thread.currentThread() == Looper.getMainLooper().getThread()));
        // selfUpdateAllowed controls whether that dialog offers the download button.
        prompt.showUpdateDialog(updater, selfUpdateAllowed, info);
    }

    @Override
    public void onNoUpdate() {
        ToastUtil.getInstance().showRes(R.string.no_new_version);
    }

    @Override
    public void onForceUpdate(ClientUpdater2 updater, boolean selfUpdateAllowed, UpdateInfo info) {
        Logger.debug("ClientUpdater", "onForceReplace()");
        Logger.debug("ClientUpdater", "isUIThread = " + (Thread.currentThread() == Looper.getMainLooper().getThread()));
        // selfUpdateAllowed is not passed on here, so the forced dialog always offers the download
        // button.
        prompt.showForceUpdateDialog(updater, info);
    }
}
