/*
 * Computes a file's MD5 on whatever thread runs it, then passes the hex result, which may be null,
 * to the callback.
 */
package com.baidu.doctor.utils.hotfix;

import java.io.File;

final class Md5Task implements Runnable {

    final File file;
    final Md5Callback callback;

    Md5Task(File file, Md5Callback callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        String md5Code = Md5Util.computeFileMd5(file);
        // The callback runs on this worker thread.
        if (callback != null) callback.onMd5Computed(md5Code);
    }
}
