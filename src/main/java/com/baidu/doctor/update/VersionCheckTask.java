/*
 * Runs on ClientUpdater2's main-thread handler and compares the remote version with the installed
 * one, then calls exactly one listener method or none. Forced updates are checked before optional
 * ones, so a newer forced release never reaches onNewVersion. A null listener means nothing is
 * reported.
 */
package com.baidu.doctor.update;

import com.baidu.doctor.update.ClientUpdater2.UpdateListener;

class VersionCheckTask implements Runnable {

    final AppVersion minVersion;

    final UpdateListener listener;

    /**
     * Receives the flag checkVersion was given as forceShow.
     */
    final boolean silence;

    final UpdateInfo info;

    final AppVersion localVersion;

    final ClientUpdater2 updater;

    VersionCheckTask(ClientUpdater2 updater, AppVersion minVersion , UpdateListener listener, boolean silence, UpdateInfo info, AppVersion localVersion) {
        this.updater = updater;
        this.minVersion = minVersion;
        this.listener = listener;
        this.silence = silence;
        this.info =info;
        this.localVersion = localVersion;
    }

    @Override
    public void run() {
        // onNoUpdate is only called when silence is false. With silence true, no callback
        // fires when there is nothing newer.
        if (minVersion == null) {
            // no remote version given
            if (listener != null && !silence) {
                // silence only affects this "nothing newer" path; newer versions are reported
                // either way.
                listener.onNoUpdate();
            }
        } else if (info.isForceUpdate() && (AppVersion.compare(minVersion, localVersion) > 0)) {
            // Example: remote 3.0 with force set against local 2.9 compares as 1 and takes this
            // branch; the same versions without force go to onNewVersion.
            if (listener != null) {
                listener.onForceUpdate(updater, updater.selfUpdateAllowed, info);
            }
        } else if (AppVersion.compare(minVersion, localVersion) > 0) {
            if (listener != null) {
                listener.onNewVersion(updater, updater.selfUpdateAllowed, info);
            }
        } else if (AppVersion.compare(minVersion, localVersion) <= 0) {
            // Reached when the remote version is equal to or older than the local one.
            if (listener != null && !silence) {
                listener.onNoUpdate();
            }
        }
    }
    
}
