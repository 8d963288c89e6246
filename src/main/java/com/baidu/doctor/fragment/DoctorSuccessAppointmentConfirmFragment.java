/*
 * Shows a success page with a confirm button and help text, each wired to a listener object that
 * holds this fragment. It registers its layout listener on the activity's root content child in
 * onCreate, with no condition, right after inflating the layout and caching the activity.
 * openCertActivity is the public step a listener can call: it launches DoctorAptCertActivity, logs
 * a stats event and finishes the host activity. onDestroy detaches the layout listener and stops
 * the banner.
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
import com.baidu.doctor.activity.DoctorAptCertActivity;
import com.baidu.doctor.basic.c.throttle.ClickThrottle;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.views.banner.BannerHelper;

public class DoctorSuccessAppointmentConfirmFragment extends BaseFragmentNew {
    ClickThrottle pageHolder = new ClickThrottle();
    int type;
    private View contentChild;
    Activity activity4;
    private ViewTreeObserver.OnGlobalLayoutListener bannerLayoutListener;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateLayout(R.layout.activity_doctor_status_success_appointment_confirm);
        activity4 = getActivity();
        // This must follow the getActivity assignment, because observeContentLayout reads
        // activity4.
        observeContentLayout();
    }
    private void observeContentLayout() {
        FrameLayout contentFrameLayout = (FrameLayout) activity4.findViewById(android.R.id.content);
        contentChild = contentFrameLayout.getChildAt(0);
        bannerLayoutListener = new SuccessBannerLayoutListener(this, contentFrameLayout);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(bannerLayoutListener);

    }

    @Override
    public void initViews() {
        View confirmBtn = findView(R.id.btn0);
        confirmBtn.setOnClickListener(new SuccessConfirmClickListener(this));
        TextView adoptTextView = (TextView) findView(R.id.authentication_adopt_tv);
        adoptTextView.setOnClickListener(new SuccessHelpClickListener(this));

    }
    /**
     * Passes 56 to the new activity under the "activity_from" extra. The stats event is logged
     * before the host activity finishes, so this page closes once the certificate screen starts.
     */
    public void openCertActivity() {
        Intent intent = new Intent(getActivity(), DoctorAptCertActivity.class);
        intent.putExtra("activity_from", 56);
        startActivity(intent);
        StatsManager.getInstance().onEventWithSession(getActivity(), "suc_setworkinfo_btn");
        activity4.finish();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are always set by onCreate here, so the check matters only if onCreate did
        // not finish.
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
