/*
 * Receives the outcome of a patch download: either the saved file, or an HTTP status code.
 */
package com.baidu.doctor.utils.hotfix;

import java.io.File;

public interface DownloadCallback {

    public void onSuccess(File downloadFile);

    public void onError(int index, File downloadFile);
}
