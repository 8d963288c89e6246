/*
 * Click handler for a picture in HorizontalPicScrollView. When mode is 1, it reports 1 to the
 * scroll view's listener. Any other mode opens the picture viewer at position over pictures,
 * passing 1 as the last argument.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.view.View;

import com.baidu.doctor.utils.config.ImageViewerLauncher;

import java.util.ArrayList;

class PicScrollClickListenerOne implements View.OnClickListener {
    final HorizontalPicScrollView scrollView;
    final int mode;
    final Context context;
    final int position;
    final ArrayList pictures;

    PicScrollClickListenerOne(HorizontalPicScrollView scrollView, int mode, Context context, int position, ArrayList pictures) {
        this.scrollView = scrollView;
        this.mode = mode;
        this.context = context;
        this.position = position;
        this.pictures = pictures;
    }

    @Override
    public void onClick(View view) {
        // In this branch scrollView.listener is called without a null check, so it must be set
        // beforehand.
        if (this.mode == 1) {
            this.scrollView.listener.onPicClick(1);
        } else {
            ImageViewerLauncher.launchPicViewerForResult(context, position, pictures, 1);
        }

    }
}
