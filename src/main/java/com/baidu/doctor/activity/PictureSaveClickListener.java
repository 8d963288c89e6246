/*
 * Click listener that ends the picture viewer by calling its finishWithResult method.
 */
package com.baidu.doctor.activity;

import android.view.View;

class PictureSaveClickListener implements View.OnClickListener {
    final BasePictureViewActivity activity;

    PictureSaveClickListener(BasePictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
