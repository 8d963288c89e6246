/*
 * Adapts the library's ImageLoadingListener to ImageLoadingCallback for
 * ImageLoaderHelper.loadImageWithCallback, the one helper that loads without an ImageView. Every
 * event is forwarded with the loader's own arguments, and a null callback silences all of them.
 */
package com.baidu.doctor.utils.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * onComplete is the only route by which loadImageWithCallback hands back the loaded bitmap.
 */
final class LoadCallbackListener implements ImageLoadingListener {

    final ImageLoadingCallbacks.ImageLoadingCallback callback;

    LoadCallbackListener(ImageLoadingCallbacks.ImageLoadingCallback callback) {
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
