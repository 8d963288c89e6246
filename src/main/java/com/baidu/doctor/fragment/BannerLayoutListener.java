/*
 * During a global layout pass, rebinds the banner inside DoctorFailAppointmentFragmentNew's banner
 * container, passing the FrameLayout's current width.
 */
package com.baidu.doctor.fragment;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.views.banner.BannerHelper;

class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FrameLayout layout;
    final DoctorFailAppointmentFragmentNew fragment;

    BannerLayoutListener(DoctorFailAppointmentFragmentNew fragment, FrameLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // The fragment's status field holds the width last bound here, so repeated passes at an
        // unchanged width skip the rebind; for example, 720 followed by 720 binds once.
        if (layout.getWidth() != fragment.status) {
            BannerHelper.bindBanner(fragment.findView(R.id.id_banner_container),
                    fragment.getActivity(), false, layout.getWidth());
            fragment.status = layout.getWidth();
        }
    }
}
