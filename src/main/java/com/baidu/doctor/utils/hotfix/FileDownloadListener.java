/*
 * Hands a finished download to a new thread that applies chmod and then verifies the file;
 * download errors are ignored.
 */
package com.baidu.doctor.utils.hotfix;

import java.io.File;

class FileDownloadListener implements DownloadCallback {
    final HotfixManager manager;

    FileDownloadListener(HotfixManager hotfixManager) {
        manager = hotfixManager;
    }

    @Override
    public void onSuccess(File downloadFile) {
        // The file work runs on a new thread, not on the thread that delivered the callback.
        new Thread(new ChmodTask(this, downloadFile)).start();
    }

    @Override
    public void onError(int index, File downloadFile) {

    }
}
