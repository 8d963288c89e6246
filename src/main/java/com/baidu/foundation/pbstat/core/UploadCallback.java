/*
 * Completes the upload request for one log file: success deletes the file, and failure marks it
 * available again so a later uploadPendingLogs call retries it.
 */
package com.baidu.foundation.pbstat.core;

import com.baidu.foundation.pbstat.PvLogManager;
import com.baidu.foundation.pbstat.util.SharedState;

import java.io.File;

final class UploadCallback extends ResultCallback {

    final int entryCount;
    final File file;
    final String fileName;

    UploadCallback(int entryCount, File file, String fileName) {
        this.entryCount = entryCount;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(int code, String content) {
        if (PbStat.getConfig().isEnabled()) {
            // pendingCount drops by the number of entries this file carried, but only while the
            // config reports enabled.
            SharedState.pendingCount -= entryCount;
        }
        PvLogManager.deleteFile(file);
    }

    @Override
    public void onFailure(int code, String msg) {
        PvLogManager.setFileStatus(fileName, true);
    }
}
