/*
 * Shows a status page from a fixed layout, with a title chosen from an integer tab argument and a
 * help button that passes clicks to a listener holding this fragment. Tab 1 shows the patient
 * title and tips text. Tab 0 and every other value show the appointment title and attach a layout
 * listener to the first child of the activity's content frame. onDestroy detaches that listener,
 * if one was added, and stops the banner.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.views.banner.BannerHelper;

public class DoctorWaitVerifyFragmentNew extends BaseFragmentNew {
    int type;
    private View contentChild;
    private Activity activity8;
    private ViewTreeObserver.OnGlobalLayoutListener bannerLayoutListener;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateLayout(R.layout.activity_doctor_status_not_success_new);
        // observeContentLayout reads this field, so initViews must run after onCreate.
        activity8 = getActivity();
    }

    @Override
    public void initViews() {
        Button btn = (Button) findView(R.id.btn0);
        btn.setOnClickListener(new WaitVerifyNewHelpClickListener(this));
        if (getArguments() != null) {
            TextView textview = (TextView) findView(R.id.apt_title);
            // Absent arguments skip this switch, so neither a title nor a layout listener is set.
            switch (getArguments().getInt(AppConstants.tabTitleKey, 0)) {
                case 0:
                    textview.setText(R.string.title_appointment);
                    observeContentLayout();
                    break;
                case 1:
                    textview.setText(R.string.title_pattient);
                    btn.setText(R.string.patient_tips);
                    break;
                default:
                    textview.setText(R.string.title_appointment);
                    observeContentLayout();
                    break;
            }
        }
    }
    /**
     * Registers the listener on the content frame's first child and keeps both references so
     * onDestroy can undo it.
     */
    private void observeContentLayout() {
        FrameLayout contentFrameLayout = (FrameLayout) activity8.findViewById(android.R.id.content);
        contentChild = contentFrameLayout.getChildAt(0);
        bannerLayoutListener = new WaitVerifyNewBannerLayoutListener(this, contentFrameLayout);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(bannerLayoutListener);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentChild != null && bannerLayoutListener != null) {
            ViewTreeObserver observer = contentChild.getViewTreeObserver();
            // A dead observer throws IllegalStateException on removal, so the removal is skipped;
            // the field is cleared either way.
            if (observer.isAlive()) {
                observer.removeGlobalOnLayoutListener(bannerLayoutListener);
            }
            bannerLayoutListener = null;
        }
        BannerHelper.stopBanner(findView(R.id.id_banner_container));
    }
}
