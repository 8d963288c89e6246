/*
 * Saves an HTTP response body into the given file through the async HTTP library, then forwards
 * success or failure to the fetcher's download listener when one is set.
 */
package com.baidu.doctor.utils.hotfix;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class PatchFileHandler extends FileAsyncHttpResponseHandler {

    final PatchFetcher fetcher;

    PatchFileHandler(PatchFetcher fetcher, File file) {
        super(file);
        this.fetcher = fetcher;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          File targetFile) {
        if (fetcher.downloadListener != null) {
            // The HTTP status code is passed as the index argument.
            fetcher.downloadListener.onError(statusCode, targetFile);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File targetFile) {
        if (fetcher.downloadListener != null) {
            fetcher.downloadListener.onSuccess(targetFile);
        }
    }
}
