/*
 * Sets up the banner block inside a given root view. It hides the container when feature 650 is
 * off or the config holds no banners. Otherwise it sizes the container, attaches a looping
 * adapter, starts auto-scroll and binds the dot indicator to the real page count. stopBanner finds
 * the same pager and cancels its pending scroll.
 */
package com.baidu.doctor.views.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.InnerCommonConfigUtil;
import com.baidu.doctor.utils.ScreenUtils;
import com.baidu.doctordatasdk.extramodel.BannerActivityData;

import java.util.List;

public class BannerHelper {


    public static void bindBanner(View bannerRootView, Activity activity, boolean isListView, int bannerWidthPx) {
        FrameLayout bannerContainer = (FrameLayout) bannerRootView.findViewById(R.id.id_banner_container);
        LoopViewPager viewPager = (LoopViewPager) bannerRootView.findViewById(R.id.id_viewpager);
        ViewPagerIndicator indicator = (ViewPagerIndicator) bannerRootView.findViewById(R.id.id_indicator);
        if (!InnerCommonConfigUtil.getInstance().isFeatureEnabled(650)) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            List<BannerActivityData> list = InnerCommonConfigUtil.getInstance().getConfig().getConfData().getBanners();
            if (list == null || list.size() == 0) {
                bannerContainer.setVisibility(View.GONE);
            } else {
                int pageCount = list.size();
                bannerContainer.setVisibility(View.VISIBLE);
                // A width of 0 means use the full screen width.
                if (bannerWidthPx == 0) {
                    bannerWidthPx = ScreenUtils.getScreenWidth();
                }
                // Height is width divided by 3.75; for example, 1080 px wide gives 1080 / 3.75 =
                // 288 px tall.
                int bannerHeight = (int) (bannerWidthPx * 1.0f / 3.75);
                ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
                // Existing params are edited in place; only when none exist are new ones created,
                // and a ListView child needs AbsListView.LayoutParams rather than the plain type.
                if (params != null) {
                    params.width = bannerWidthPx;
                    params.height = bannerHeight;
                } else {
                    if (isListView) {
                        bannerContainer.setLayoutParams(new AbsListView.LayoutParams(bannerWidthPx, bannerHeight));
                    } else {
                        bannerContainer.setLayoutParams(new ViewGroup.LayoutParams(bannerWidthPx, bannerHeight));
                    }
                }
                BannerPagerAdapter adapter = new BannerPagerAdapter(pageCount, activity, list);
                viewPager.setAdapter(adapter);
                // setInterval also posts the first scroll message, which starts the loop; 2000 ms
                // replaces the pager's 3000 ms default.
                viewPager.setInterval(2000);
                // The indicator gets the real banner count, not the adapter's inflated count, so
                // it draws one dot per banner.
                indicator.setViewPager(viewPager, pageCount);
            }
        }
    }

    /**
     * Only cancels the queued scroll; a later touch release or setInterval call on the pager
     * starts it again.
     */
    public static void stopBanner(View bannerRootView) {
        if (bannerRootView == null) {
            Log.w("banner", "bannerRootView is null , check it .");
            return;
        }
        View target = bannerRootView.findViewById(R.id.id_viewpager);
        if (target == null || !(target instanceof LoopViewPager)) {
            Log.w("banner", "can not find LooperViewPager, check input view is right .");
            return;
        }
        LoopViewPager viewPager = (LoopViewPager) target;
        viewPager.stopAutoScroll();
    }

}
