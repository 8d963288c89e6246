/*
 * Layout listener for DoctorWaitVerifyFragmentNew that rebinds the banner in id_banner_container
 * whenever the FrameLayout's width differs from the value held in the fragment's type field.
 */
package com.baidu.doctor.fragment;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.views.banner.BannerHelper;

class WaitVerifyNewBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DoctorWaitVerifyFragmentNew fragment;
    final FrameLayout layout;

    WaitVerifyNewBannerLayoutListener(DoctorWaitVerifyFragmentNew fragment
            , FrameLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    public void onGlobalLayout() {
        // Rebind the banner only when the container width has changed
        if (this.layout.getWidth() != this.fragment.type) {
            BannerHelper.bindBanner(this.fragment.findView(R.id.id_banner_container)
                    , this.fragment.getActivity()
                    , false, this.layout.getWidth());
            // Storing the width means later passes at that width return early; for example, with
            // 1080 stored, a pass at 1080 does nothing.
            this.fragment.type = this.layout.getWidth();
        }

    }
}
