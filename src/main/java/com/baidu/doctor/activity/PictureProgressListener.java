/*
 * Maps image download progress onto a page's progress bar. A total of zero or less keeps the bar
 * indeterminate; otherwise max becomes total and progress becomes current.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.baidu.doctor.utils.image.ImageLoadingCallbacks;

class PictureProgressListener implements ImageLoadingCallbacks.ImageLoadingProgressCallback {
    final BasePictureViewActivity.ImagePagerAdapter host;
    final ProgressBar progressBar;

    PictureProgressListener(BasePictureViewActivity.ImagePagerAdapter host, ProgressBar progressBar) {
        this.host = host;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgress(String imageUri, View view, int current, int total) {
        if (total <= 0) {
            progressBar.setIndeterminate(true);
        } else {
            // e.g. current 512 of total 2048 gives max 2048 and progress 512, a quarter-full bar.
            progressBar.setIndeterminate(false);
            progressBar.setMax(total);
            progressBar.setProgress(current);
        }
    }
}
