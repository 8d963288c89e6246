/*
 * Click listener for a picture pager page that closes the owning BasePictureViewActivity, reached
 * through the adapter's activity field.
 */
package com.baidu.doctor.activity;

import android.view.View;

class PictureCloseClickListener implements View.OnClickListener {
    final BasePictureViewActivity.ImagePagerAdapter host;

    PictureCloseClickListener(BasePictureViewActivity.ImagePagerAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.finish();
    }
}
