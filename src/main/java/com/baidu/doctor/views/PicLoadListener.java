package com.baidu.doctor.views;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the delete icon of an UploadPicView once its thumbnail has loaded, and hides it when
 * loading failed.
 */
class PicLoadListener extends SimpleImageLoadingListener {
    final UploadPicView picView;

    PicLoadListener(UploadPicView picView) {
        this.picView = picView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        picView.deleteIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        picView.deleteIcon.setVisibility(View.GONE);
    }
}
