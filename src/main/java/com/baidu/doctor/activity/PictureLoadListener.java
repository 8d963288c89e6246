/*
 * Drives the picture viewer's progress bar and button through an image load. On start the bar is
 * shown as indeterminate. On failure, completion or cancellation the bar is hidden, the button is
 * relabelled, and a listener that finishes the activity is set on it. Each outcome installs its
 * own close listener class, but all three finish the same activity through the package-visible
 * activity field. Only failure also shows a toast.
 */
package com.baidu.doctor.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.image.ImageLoadingCallbacks;
import com.baidu.doctordatasdk.log.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;

class PictureLoadListener implements ImageLoadingCallbacks.ImageLoadingCallback
{
    PictureLoadListener(PictureViewerActivity activity, ProgressBar progressBar,
            Button button)
    {
        this.activity = activity;
        this.progressBar = progressBar;
        this.button = button;
    }

    /**
     * Package-visible so the close listeners can reach the activity to finish it.
     */
    final PictureViewerActivity activity;
    private final ProgressBar progressBar;
    private final Button button;

    @Override
    public void onStarted(String imageUri, View view)
    {
        Logger.debug("PictureViewerActivity",
                String.format("Load Image %s to %s Started", imageUri, view));
        // The bar stays indeterminate until a progress callback reports a positive total.
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed(String imageUri, View view, FailReason failReason)
    {
        Logger.debug("PictureViewerActivity",
                String.format("Load Image %s to %s Failed : %s", imageUri, view,
                        failReason));
        ToastUtil.getInstance().show("\u56fe\u7247\u52a0\u8f7d\u5931\u8d25\uff01");
        progressBar.setVisibility(View.GONE);
        // From here the button acts as a close control; all three outcomes set the same text on
        // it.
        button.setText("\u5173\u95ed");
        button.setOnClickListener(new PictureFailCloseListener(this));
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage)
    {
        Logger.debug("PictureViewerActivity",
                String.format("Load Image %s to %s Complete", imageUri, view));
        progressBar.setVisibility(View.GONE);
        button.setText("\u5173\u95ed");
        button.setOnClickListener(new PictureCompleteCloseListener(this));
    }

    @Override
    public void onCancelled(String imageUri, View view)
    {
        Logger.debug("PictureViewerActivity",
                String.format("Load Image %s to %s Cancelled", imageUri, view));
        progressBar.setVisibility(View.GONE);
        button.setText("\u5173\u95ed");
        button.setOnClickListener(new PictureCancelCloseListener(this));
    }
}
