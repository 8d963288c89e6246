/*
 * Shows a status page with a title and help text chosen from an integer tab argument, and a button
 * that passes clicks to a listener holding this fragment. The help text's listener is attached
 * only when arguments exist. Tab 1 shows the patient texts. Tab 0 and every other value show the
 * appointment texts and attach a layout listener to the root child of the activity's content
 * frame. onDestroy detaches that listener, if present, before stopping the banner in
 * id_banner_container.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.views.banner.BannerHelper;

public class DoctorUncommitFragmentNew extends BaseFragmentNew {
    private final static String TAG = DoctorUncommitFragmentNew.class.getSimpleName();
    int type;
    private TextView titleView;
    private TextView adoptTextView;
    private View contentChild;
    Activity activity7;
    private ViewTreeObserver.OnGlobalLayoutListener bannerLayoutListener;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateLayout(R.layout.activity_doctor_status_uncommit_new);
        // Cached for observeContentLayout, which initViews may call, so this must be set first.
        activity7 =  getActivity();
    }

    @Override
    public void initViews() {
        adoptTextView = (TextView) findView(R.id.authentication_adopt_tv);
        // Without arguments the help text has no click listener and no layout listener is added;
        // the button below is wired in every case.
        if (getArguments() != null) {
            titleView = (TextView) findView(R.id.apt_title);
            switch (getArguments().getInt(AppConstants.tabTitleKey, 0)) {
                case 0:
                    titleView.setText(R.string.title_appointment);
                    adoptTextView.setText(R.string.appoint_tips);
                    observeContentLayout();
                    break;
                case 1:
                    titleView.setText(R.string.title_pattient);
                    adoptTextView.setText(R.string.patient_tips);
                    break;
                // Values such as 2 or -1 behave exactly like 0, including attaching the layout
                // listener.
                default:
                    titleView.setText(R.string.title_appointment);
                    adoptTextView.setText(R.string.appoint_tips);
                    observeContentLayout();
                    break;
            }
            adoptTextView.setOnClickListener(new UncommitHelpClickListener(this));
        }
        View btn = findView(R.id.btn0);
        btn.setOnClickListener(new UncommitCertClickListener(this));
    }

    /**
     * Sets contentChild and bannerLayoutListener together; onDestroy needs both to be non-null
     * before it detaches anything.
     */
    private void observeContentLayout() {
        FrameLayout contentFrameLayout = (FrameLayout) activity7.findViewById(android.R.id.content);
        contentChild = contentFrameLayout.getChildAt(0);
        bannerLayoutListener = new UncommitBannerLayoutListener(this, contentFrameLayout);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(bannerLayoutListener);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both stay null for tab 1 or when arguments were absent, so the removal is skipped.
        if (contentChild != null && bannerLayoutListener != null) {
            ViewTreeObserver observer = contentChild.getViewTreeObserver();
            // Removing from an observer that is no longer alive throws IllegalStateException.
            if (observer.isAlive()) {
                observer.removeGlobalOnLayoutListener(bannerLayoutListener);
            }
            bannerLayoutListener = null;
        }
        BannerHelper.stopBanner(findView(R.id.id_banner_container));
    }
}
