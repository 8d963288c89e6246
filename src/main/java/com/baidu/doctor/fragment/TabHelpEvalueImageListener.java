/*
 * Loads the help image for the evaluation tab. A completed load sets evalueImage, when it exists,
 * to a BitmapDrawable of the bitmap and leaves the fragment listener alone; the listener is told
 * only when the load does not complete.
 */
package com.baidu.doctor.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.baidu.doctor.utils.image.ImageLoadingCallbacks;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 加载帮助图片
 */
class TabHelpEvalueImageListener implements ImageLoadingCallbacks.ImageLoadingCallback {

    final TabShowHelpEvalueFragment fragment;

    TabHelpEvalueImageListener(TabShowHelpEvalueFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The start of a load needs no handling.
     */
    @Override
    public void onStarted(String imageUri, View view) {
    }

    /**
     * Failure and cancellation both report onEvalueFinish. A null listener is skipped.
     */
    @Override
    public void onFailed(String imageUri, View view, FailReason failReason) {
        if (fragment.listener != null) {
            fragment.listener.onEvalueFinish();
        }
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        // If evalueImage is null the bitmap is dropped without notice.
        if (fragment.evalueImage != null) {
            fragment.evalueImage.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }

    @Override
    public void onCancelled(String imageUri, View view) {
        // Mirrors onFailed.
        if (fragment.listener != null) {
            fragment.listener.onEvalueFinish();
        }
    }
}
