/*
 * Holds the viewer activity so that a click deletes the current picture, with no checks on which
 * view was clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * Forwards any click to deleteCurrentPicture on the viewer.
 */
class PictureMenuClickListener implements View.OnClickListener {
    final BasePictureViewActivity activity;

    PictureMenuClickListener(BasePictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteCurrentPicture();
    }
}
