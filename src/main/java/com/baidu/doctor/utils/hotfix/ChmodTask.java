/*
 * A background step after a download that sets mode 755 on the file and then starts its checksum
 * verification.
 */
package com.baidu.doctor.utils.hotfix;

import java.io.File;

class ChmodTask implements Runnable {

    final FileDownloadListener listener;
    final File file;

    ChmodTask(FileDownloadListener fileDownloadListener, File file) {
        this.listener = fileDownloadListener;
        this.file = file;
    }

    @Override
    public void run() {
        FilePermissions.chmod(file.getAbsolutePath());
        // Verification starts only after chmod has returned, because both run in order on this
        // thread.
        listener.manager.verifyPatch(file);
    }
}
