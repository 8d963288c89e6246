/*
 * Callback interfaces that app code implements to hear about image loads and progress. The
 * listener adapters in this package call them with the arguments the loader reports.
 */
package com.baidu.doctor.utils.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Helper callback interfaces for UIL
 */

public class ImageLoadingCallbacks {

    public interface ImageLoadingCallback {
        void onStarted(String url, View view);
        void onFailed(String url, View view, FailReason failReason);
        void onComplete(String url, View view, Bitmap bitmap);
        void onCancelled(String url, View view);
    }

    public interface ImageLoadingProgressCallback {
        /**
         * s, view, i and i1 arrive unchanged from ProgressCallbackListener.onProgressUpdate.
         */
        void onProgress(String s, View view, int i, int i1);
    }
}
