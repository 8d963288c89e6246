/*
 * Shows a success page with a message passed in the arguments, an optional re-apply button, and
 * help text wired to a listener that holds this fragment. The button's visibility and listener
 * come from the doctor status held by CertificationUtil. The layout listener is registered in
 * onCreate. onDestroy cancels DoctorService requests tagged with this class's simple name,
 * detaches the listener and stops the banner, and only then calls super.onDestroy.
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
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.views.banner.BannerHelper;
import com.baidu.doctordatasdk.api.DoctorService;

public class DoctorSuccessNoWorkFragment extends BaseFragmentNew {
    /**
     * The tag whose requests onDestroy cancels.
     */
    final String TAG = DoctorSuccessNoWorkFragment.class.getSimpleName();
    int type;
    private View contentChild;
    private Activity activity6;
    private ViewTreeObserver.OnGlobalLayoutListener bannerLayoutListener;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateLayout(R.layout.activity_doctor_status_success_nowork);
        activity6 = getActivity();
        observeContentLayout();
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        // Arguments must be present. If the key is missing, getString gives null, which the
        // TextView shows as empty text.
        final String msg = arguments.getString("doctor_appointment_status_visit_failmsg");
        TextView tipsTV = (TextView) findView(R.id.tv_nowork_msg);
        tipsTV.setText(msg);
        Button btn = (Button) findView(R.id.btn0);
        // With no status loaded, the button keeps its layout visibility and gets no click
        // listener.
        if(CertificationUtil.getInstance().getDoctorStatus() != null){
            // Any nonzero flag shows the re-apply button with its listener; 0 hides it.
            if(CertificationUtil.getInstance().getDoctorStatus().getIsVisitReApplyBtnShow() != 0){
                btn.setVisibility(View.VISIBLE);
                btn.setText(R.string.apt_material_check_again);
                btn.setOnClickListener(new SuccessNoWorkRequestClickListener(this));
            }else{
                btn.setVisibility(View.GONE);
            }
        }
        TextView adoptTextView = (TextView) findView(R.id.authentication_adopt_tv);
        adoptTextView.setOnClickListener(new NoWorkHelpClickListener(this));
    }

    private void observeContentLayout() {
        FrameLayout contentFrameLayout = (FrameLayout) activity6.findViewById(android.R.id.content);
        contentChild = contentFrameLayout.getChildAt(0);
        bannerLayoutListener = new BannerWidthLayoutListener(this, contentFrameLayout);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(bannerLayoutListener);

    }
    @Override
    public void onDestroy() {
        // Cleanup here runs before super.onDestroy, which is the reverse of the sibling pages.
        DoctorService.getInstance().cancelRequests(TAG);
        if (contentChild != null && bannerLayoutListener != null) {
            ViewTreeObserver observer = contentChild.getViewTreeObserver();
            // A dead observer throws IllegalStateException on removal, so the removal is skipped.
            if (observer.isAlive()) {
                observer.removeGlobalOnLayoutListener(bannerLayoutListener);
            }
            bannerLayoutListener = null;
        }
        BannerHelper.stopBanner(findView(R.id.id_banner_container));
        super.onDestroy();
    }
}
