/*
 * During a global layout pass, rebinds the banner inside DoctorSuccessAppointmentConfirmFragment's
 * banner container, passing the FrameLayout's current width.
 */
package com.baidu.doctor.fragment;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.views.banner.BannerHelper;

class SuccessBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FrameLayout layout;
    final DoctorSuccessAppointmentConfirmFragment fragment;

    SuccessBannerLayoutListener(DoctorSuccessAppointmentConfirmFragment fragment, FrameLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // The fragment's type field holds the width last bound here, so a second pass at an
        // unchanged width, for example 720 after 720, does nothing.
        if (layout.getWidth() != fragment.type) {
            BannerHelper.bindBanner(fragment.findView(R.id.id_banner_container),
                    fragment.getActivity(), false, layout.getWidth());
            fragment.type = layout.getWidth();
        }
    }
}
