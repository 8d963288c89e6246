/*
 * Shows the activity's loading indicator with the progress_loading text when an image load starts.
 * It dismisses the indicator on failure, completion or cancellation, so every outcome clears it.
 * The URI, view, bitmap and failure reason are not used.
 */
package com.baidu.doctor.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.image.ImageLoadingCallbacks;
import com.nostra13.universalimageloader.core.assist.FailReason;

class SlideImageLoadListener implements ImageLoadingCallbacks.ImageLoadingCallback
{
    SlideImageLoadListener(SlideActivity activity)
    {
        this.activity = activity;
    }

    private final SlideActivity activity;

    @Override
    public void onStarted(String imageUri, View view)
    {
        activity.showLoading(activity.getResources().getString(R.string.progress_loading));
    }

    @Override
    public void onFailed(String imageUri, View view, FailReason failReason)
    {
        activity.dismissLoadingOnDestroy();
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage)
    {
        activity.dismissLoadingOnDestroy();
    }

    @Override
    public void onCancelled(String imageUri, View view)
    {
        activity.dismissLoadingOnDestroy();
    }
}
