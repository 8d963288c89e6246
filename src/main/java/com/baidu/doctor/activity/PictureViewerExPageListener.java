package com.baidu.doctor.activity;

import android.support.v4.view.ViewPager;

/**
 * Tracks the current page of the pager.
 */
class PictureViewerExPageListener implements ViewPager.OnPageChangeListener
{
    PictureViewerExPageListener(PictureViewerExActivity activity)
    {
        this.activity = activity;
    }

    private final PictureViewerExActivity activity;

    @Override
    public void onPageSelected(int arg0)
    {
        // The index is stored before updatePageTitle runs, so the title reflects the new page.
        activity.currentIndex = arg0;
        activity.updatePageTitle();
    }

    /**
     * These callbacks are required by the interface and do nothing.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }
}
