/*
 * Shows a success page with an auto-scrolling banner filled from app-wide config, plus a submit
 * button and help text that pass clicks to listener objects holding this fragment. onCreate
 * inflates the layout, reads the tab argument and builds the banner, so the layout must exist
 * before setupBanner looks up its views. When there is no banner data the container is hidden.
 * Otherwise the container is sized to the screen width, the pager gets an adapter over the data,
 * and the indicator is tied to the pager. onDestroy stops the pager's automatic scrolling.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.throttle.ClickThrottle;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.InnerCommonConfigUtil;
import com.baidu.doctor.utils.ScreenUtils;
import com.baidu.doctor.views.banner.LoopViewPager;
import com.baidu.doctor.views.banner.ViewPagerIndicator;
import com.baidu.doctordatasdk.extramodel.BannerActivityData;

import java.util.List;

public class DoctorSuccessNeedWorkTimeFragment extends BaseFragmentNew {
    ClickThrottle pageHolder = new ClickThrottle();
    private LoopViewPager viewPager;
    private ViewPagerIndicator indicator;
    private FrameLayout bannerContainer;
    int type = 0;
    private PagerAdapter bannerAdapter;
    private TextView adoptTextView;
    Activity activity5;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateLayout(R.layout.activity_doctor_status_success);
        activity5 = getActivity();
        // Arguments must be set before this fragment is created, since they are read here without
        // a check.
        type = getArguments().getInt(AppConstants.tabTitleKey, 0);
        setupBanner();
    }

    private void setupBanner() {
        List<BannerActivityData> bannersData = InnerCommonConfigUtil.getInstance().getConfig().getConfData().getBanners();
        bannerContainer = (FrameLayout) findView(R.id.id_banner_container);
        viewPager = (LoopViewPager) findView(R.id.id_viewpager);
        indicator = (ViewPagerIndicator) findView(R.id.id_indicator);
        // A null list and an empty list both hide the whole banner, and the pager gets no adapter.
        if (bannersData == null || bannersData.size() == 0) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            int dataCount = bannersData.size();
            bannerContainer.setVisibility(View.VISIBLE);

            // On a screen 1080 pixels wide the container becomes 1080 wide and 1080 / 3.75 = 288
            // high; the int cast drops any fraction.
            int width = ScreenUtils.getScreenWidth();
            ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
            params.width = width;
            // The banner spans the screen width with a fixed aspect ratio
            params.height = (int) (width * 1.0f / 3.75);
            // The adapter and the indicator both receive dataCount, so they agree on the number of
            // banner pages.
            bannerAdapter = new SuccessBannerAdapter(this, dataCount, bannersData);
            viewPager.setAdapter(bannerAdapter);

            viewPager.setInterval(2000);
            indicator.setViewPager(viewPager, dataCount);
        }
    }


    @Override
    public void initViews() {
        adoptTextView = (TextView) findView(R.id.authentication_adopt_tv);

        View btn = findView(R.id.btn0);
        btn.setOnClickListener(new NeedWorkTimeSubmitListener(this));
        adoptTextView.setOnClickListener(new NeedWorkTimeHelpClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Scrolling is stopped only when setupBanner left a pager in the field.
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }
}
