/*
 * Updates the progress bar and message view it was given as an image loads. On start the bar is
 * shown as indeterminate and the message is hidden. On completion or cancellation both are hidden.
 * On failure the bar is hidden and a load-failure string is shown in the message view. Start and
 * completion also log the target view's width and height.
 */
package com.baidu.doctor.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.image.ImageLoadingCallbacks;
import com.baidu.doctordatasdk.log.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;

class PictureViewerExLoadListener implements ImageLoadingCallbacks.ImageLoadingCallback
{
    PictureViewerExLoadListener(PictureViewerExActivity.PictureAdapter owner, ProgressBar progressBar,
            TextView textView)
    {
        this.owner = owner;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    private final PictureViewerExActivity.PictureAdapter owner;
    private final ProgressBar progressBar;
    private final TextView textView;

    @Override
    public void onCancelled(String imageUri, View view)
    {
        Logger.debug(PictureViewerExActivity.TAG,
                String.format("Load Image %s to %s Cancelled", imageUri, view));
        progressBar.setVisibility(View.GONE);
        // Cancellation clears the message exactly as success does, so no error is left on screen.
        textView.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage)
    {
        Logger.debug(PictureViewerExActivity.TAG,
                String.format("Load Image %s to %s Complete", imageUri, view));
        Logger.debug(PictureViewerExActivity.TAG,
                String.format("View Size %sx%s", view.getWidth(), view.getHeight()));
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
    }

    @Override
    public void onFailed(String imageUri, View view, FailReason failReason)
    {
        Logger.warn(PictureViewerExActivity.TAG,
                String.format("Load Image %s to %s Failed : %s", imageUri, view,
                        failReason));
        progressBar.setVisibility(View.GONE);
        // Only failure makes the text view visible; its message is the load_fail resource read
        // from the owning adapter's activity.
        textView.setVisibility(View.VISIBLE);
        textView.setText(owner.activity.getString(R.string.load_fail));
    }

    @Override
    public void onStarted(String imageUri, View view)
    {
        Logger.debug(PictureViewerExActivity.TAG,
                String.format("Load Image %s to %s Started", imageUri, view));
        Logger.debug(PictureViewerExActivity.TAG,
                String.format("View Size %sx%s", view.getWidth(), view.getHeight()));
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        // Hiding the text view here keeps a message from an earlier failure from staying on screen
        // during a new load.
        textView.setVisibility(View.GONE);
    }
}
