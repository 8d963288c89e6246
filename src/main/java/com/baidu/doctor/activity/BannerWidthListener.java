/*
 * Rebinds the banner each time the layout's width changes, keeping the last bound width in the
 * activity's currentTab field so layout passes at an unchanged width do nothing.
 */
package com.baidu.doctor.activity;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.baidu.doctor.views.banner.BannerHelper;

class BannerWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AppointmentActivity activity;

    final FrameLayout layout;

    BannerWidthListener(AppointmentActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        if (layout.getWidth() != activity.currentTab) {
            BannerHelper
                    .bindBanner(activity.bannerView, activity, true, layout.getWidth());
            // Storing the width after binding makes the next pass at, say, 1080 px skip rebinding
            // until the width differs.
            activity.currentTab = layout.getWidth();
        }
    }
}
