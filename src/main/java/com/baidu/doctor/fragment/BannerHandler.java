/*
 * Runs the banner's automatic paging from messages on the fragment's handler. A scroll message
 * advances the view pager one page unless the user is dragging, records the time and re-posts
 * scrollTask after autoScrollInterval; a resume message only re-posts that task. Both kinds are
 * ignored while there are no images.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.os.Message;

import com.common.util.AppointmentHandler;

/**
 * Drives the banner auto scroll.
 */
class BannerHandler extends AppointmentHandler {

    final BannerFragment fragment;

    BannerHandler(BannerFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == fragment.scrollWhat
                && fragment.imageViews.size() != 0) {

            if (!fragment.isDragging) {
                int count = fragment.imageViews.size() + 1;
                // Wraps to 0 after the last page: with 4 images, currentPage 3 gives (3+1)%4 = 0.
                int nextItem = (fragment.currentPage + 1) % fragment.imageViews.size();
                fragment.viewPager.setCurrentItem(nextItem, true);
                if (nextItem == count) {
                    fragment.viewPager.setCurrentItem(1, false);
                }
            }

            // Recorded even while dragging, so it marks this tick rather than a page change.
            fragment.lastScrollTime = System.currentTimeMillis();
            // Removing before posting leaves a single pending scrollTask, so repeated messages do
            // not stack timers.
            fragment.handler.removeCallbacks(fragment.scrollTask);
            fragment.handler.postDelayed(fragment.scrollTask, fragment
                    .autoScrollInterval);
        } else if (msg.what == fragment.resumeWhat
                && fragment.imageViews.size() != 0) {
            fragment.handler.removeCallbacks(fragment.scrollTask);
            fragment.handler.postDelayed(fragment.scrollTask, fragment
                    .autoScrollInterval);
        }
    }
}
