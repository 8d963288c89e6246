/*
 * Drives one picture page's progress bar and error text through an image load. Start shows an
 * indeterminate spinner and hides the error. Completion or cancel hides both. Failure hides the
 * spinner and shows the load_fail string.
 */
package com.baidu.doctor.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.image.ImageLoadingCallbacks;
import com.nostra13.universalimageloader.core.assist.FailReason;

class PictureLoadingListener implements ImageLoadingCallbacks.ImageLoadingCallback {

    final BasePictureViewActivity.ImagePagerAdapter host;
    final ProgressBar progressBar;
    final TextView errorView;

    PictureLoadingListener(BasePictureViewActivity.ImagePagerAdapter host, ProgressBar progressBar, TextView errorView) {
        this.host = host;
        this.progressBar = progressBar;
        this.errorView = errorView;
    }

    @Override
    public void onCancelled(String imageUri, View view) {
        // A cancelled load shows neither spinner nor error, so the page is left without any status
        // view.
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onFailed(String imageUri, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // The message comes from the host adapter's activity resources; failReason is not shown to
        // the user.
        errorView.setText(host.activity.getString(R.string.load_fail));
    }

    @Override
    public void onStarted(String imageUri, View view) {
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }
}
