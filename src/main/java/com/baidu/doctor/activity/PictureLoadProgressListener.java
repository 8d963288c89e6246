/*
 * Shows image download progress on the viewer's progress bar, switching between indeterminate and
 * determinate display depending on whether the total size is known.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.baidu.doctor.utils.image.ImageLoadingCallbacks;
import com.baidu.doctordatasdk.log.Logger;

class PictureLoadProgressListener implements ImageLoadingCallbacks.ImageLoadingProgressCallback
{
    PictureLoadProgressListener(PictureViewerActivity activity, ProgressBar progressBar)
    {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    private final PictureViewerActivity activity;
    private final ProgressBar progressBar;

    @Override
    public void onProgress(String imageUri, View view, int current, int total)
    {
        Logger.debug("PictureViewerActivity",
                String.format("Load Image %s to %s : %s / %s", imageUri, view, current,
                        total));
        // A total of 0 or less means the size is unknown, so the bar spins. Otherwise, for
        // example, 300 of 1200 shows the bar a quarter full.
        if (total <= 0)
        {
            progressBar.setIndeterminate(true);
        }
        else
        {
            progressBar.setIndeterminate(false);
            progressBar.setMax(total);
            progressBar.setProgress(current);
        }
    }
}
