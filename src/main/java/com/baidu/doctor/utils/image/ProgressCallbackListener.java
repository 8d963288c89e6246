/*
 * Forwards the loader's progress updates to an ImageLoadingProgressCallback, passing every
 * argument through unchanged; a null callback ignores them.
 */
package com.baidu.doctor.utils.image;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Used only by ImageLoaderHelper.displayImageWithAllListeners.
 */
final class ProgressCallbackListener implements ImageLoadingProgressListener {

    final ImageLoadingCallbacks.ImageLoadingProgressCallback callback;

    ProgressCallbackListener(ImageLoadingCallbacks.ImageLoadingProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressUpdate(String s, View view, int i, int i1) {
        if (callback != null) {
            callback.onProgress(s, view, i, i1);
        }
    }
}
