/*
 * Adapts the library's ImageLoadingListener to ImageLoadingCallback for
 * ImageLoaderHelper.displayImageWithOptionsAndCallback. Each of the four loading events is passed
 * on unchanged, and when the callback is null nothing is forwarded.
 */
package com.baidu.doctor.utils.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Built once per display call, so each call has its own wrapped callback.
 */
final class OptionsCallbackListener implements ImageLoadingListener {

    final ImageLoadingCallbacks.ImageLoadingCallback callback;

    OptionsCallbackListener(ImageLoadingCallbacks.ImageLoadingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        if (callback != null) {
            callback.onStarted(s, view);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (callback != null) {
            callback.onFailed(s, view, failReason);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (callback != null) {
            callback.onComplete(s, view, bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (callback != null) {
            callback.onCancelled(s, view);
        }
    }
}
