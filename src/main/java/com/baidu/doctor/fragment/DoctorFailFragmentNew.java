/*
 * Shows a failure page whose title, button and help text are set from an integer tab argument; the
 * button and help text pass clicks to listener objects that hold this fragment. Tab 1 gets the
 * patient title and tips. Tab 0 and every other value get the appointment texts and also register
 * a layout listener on the root child of the activity's content frame. onDestroy removes that
 * listener when one was added, then stops the banner in id_banner_container.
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

public class DoctorFailFragmentNew extends BaseFragmentNew {
    private TextView adoptTextView;
    private View contentChild;
    int type = 0;
    int status;
    /**
     * The activity cached in onCreate; observeContentLayout dereferences it, so it must not run
     * before onCreate.
     */
    Activity activity3;
    private ViewTreeObserver.OnGlobalLayoutListener bannerLayoutListener;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateLayout(R.layout.activity_doctor_status_fail);
        activity3 = getActivity();
    }

    @Override
    public void initViews() {
        Button btn = (Button) findView(R.id.btn0);
        adoptTextView = (TextView) findView(R.id.authentication_adopt_tv);
        // All three cases set the same button text. They differ in title, in help text and in
        // whether the layout listener is attached.
        if (getArguments() != null) {
            type = getArguments().getInt(AppConstants.tabTitleKey, 0);
            TextView textview = (TextView) findView(R.id.apt_title);
            switch (type) {
                case 0:
                    textview.setText(R.string.title_appointment);
                    btn.setText(R.string.apt_material_check_fail);
                    adoptTextView.setText(R.string.appoint_tips);
                    observeContentLayout();
                    break;
                case 1:
                    textview.setText(R.string.title_pattient);
                    adoptTextView.setText(R.string.patient_tips);
                    btn.setText(R.string.apt_material_check_fail);
                    break;
                default:
                    textview.setText(R.string.title_appointment);
                    adoptTextView.setText(R.string.appoint_tips);
                    btn.setText(R.string.apt_material_check_fail);
                    observeContentLayout();
                    break;
            }
        }
        btn.setOnClickListener(new FailCertClickListener(this));
        adoptTextView.setOnClickListener(new FailNewHelpClickListener(this));
    }
    /**
     * contentChild and bannerLayoutListener are set together here, which is how onDestroy knows a
     * listener exists.
     */
    private void observeContentLayout() {
        FrameLayout contentFrameLayout = (FrameLayout) activity3.findViewById(android.R.id.content);
        contentChild = contentFrameLayout.getChildAt(0);
        bannerLayoutListener = new FailNewBannerLayoutListener(this, contentFrameLayout);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(bannerLayoutListener);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields stay null when tab 1 was shown or the arguments were absent, and then
        // nothing is removed.
        if (contentChild != null && bannerLayoutListener != null) {
            ViewTreeObserver observer = contentChild.getViewTreeObserver();
            // A dead observer would throw IllegalStateException on removal, so the removal is
            // skipped; the field is still cleared.
            if (observer.isAlive()) {
                observer.removeGlobalOnLayoutListener(bannerLayoutListener);
            }
            bannerLayoutListener = null;
        }
        BannerHelper.stopBanner(findView(R.id.id_banner_container));
    }
}
