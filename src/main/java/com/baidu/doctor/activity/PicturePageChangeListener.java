/*
 * Tracks the pager position in the picture viewer: each page selection stores the new index in
 * currentIndex, and the scroll callbacks are ignored.
 */
package com.baidu.doctor.activity;

import android.support.v4.view.ViewPager;

class PicturePageChangeListener implements ViewPager.OnPageChangeListener {
    final BasePictureViewActivity activity;

    PicturePageChangeListener(BasePictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int page) {
        activity.currentIndex = page;
    }
}
