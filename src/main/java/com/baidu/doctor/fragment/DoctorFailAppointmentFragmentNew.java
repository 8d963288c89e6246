/*
 * Shows a status page from a fixed layout. Its title and button text depend on an integer tab
 * argument, and its button and help text pass clicks to listener objects that hold this fragment.
 * For tab 0, or any value other than 1, it also attaches a global-layout listener to the first
 * child of the activity's android.R.id.content frame. onDestroy detaches that listener and stops
 * the banner in id_banner_container. The activity is cached in onCreate, so observeContentLayout
 * can only run after onCreate.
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

public class DoctorFailAppointmentFragmentNew extends BaseFragmentNew {
    private TextView adoptTextView;
    private View contentChild;
    /**
     * The tab value read from the arguments; it stays 0 when no arguments were passed.
     */
    int type = 0;
    int status;
    Activity activity2;
    private ViewTreeObserver.OnGlobalLayoutListener bannerLayoutListener;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateLayout(R.layout.activity_doctor_status_appointment_fail);
        // observeContentLayout reads this field later, so it has to be set before initViews runs.
        activity2 = getActivity();
    }

    @Override
    public void initViews() {
        Button btn = (Button) findView(R.id.btn0);
        adoptTextView = (TextView) findView(R.id.authentication_adopt_tv);
        // Without arguments the title keeps its layout text and no layout listener is added, so
        // onDestroy skips the removal.
        if (getArguments() != null) {
            type = getArguments().getInt(AppConstants.tabTitleKey, 0);
            TextView textview = (TextView) findView(R.id.apt_title);
            switch (type) {
                case 0:
                    textview.setText(R.string.title_appointment);
                    observeContentLayout();
                    break;
                case 1:
                    textview.setText(R.string.title_pattient);
                    btn.setText(R.string.patient_tips);
                    break;
                // Any value other than 0 or 1, such as 5, takes the same path as 0: the
                // appointment title and a layout listener.
                default:
                    textview.setText(R.string.title_appointment);
                    observeContentLayout();
                    break;
            }
        }
        btn.setOnClickListener(new AppointmentCertClickListener(this));
        adoptTextView.setOnClickListener(new FailAppointmentHelpClickListener(this));
    }
    /**
     * Gives the content frame to the listener and registers it on the frame's first child, which
     * is kept in contentChild so onDestroy can unregister it.
     */
    private void observeContentLayout() {
        FrameLayout contentFrameLayout = (FrameLayout) activity2.findViewById(android.R.id.content);
        contentChild = contentFrameLayout.getChildAt(0);
        bannerLayoutListener = new BannerLayoutListener(this, contentFrameLayout);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(bannerLayoutListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentChild != null && bannerLayoutListener != null) {
            ViewTreeObserver observer = contentChild.getViewTreeObserver();
            // Removing a listener from an observer that is no longer alive throws
            // IllegalStateException, hence this check; the field is cleared in either case.
            if (observer.isAlive()) {
                observer.removeGlobalOnLayoutListener(bannerLayoutListener);
            }
            bannerLayoutListener = null;
        }
        BannerHelper.stopBanner(findView(R.id.id_banner_container));
    }
}
