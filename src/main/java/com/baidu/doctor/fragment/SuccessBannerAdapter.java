/*
 * Looping pager adapter that builds one center-cropped ImageView per banner from the banner's
 * image URL. It adds the view to the container and attaches a BannerClickListener bound to the
 * same position.
 */
package com.baidu.doctor.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.doctor.views.banner.LooperPagerAdapter;
import com.common.util.BannerViewFactory;
import com.baidu.doctordatasdk.extramodel.BannerActivityData;

import java.util.List;

class SuccessBannerAdapter extends LooperPagerAdapter {
    final DoctorSuccessNeedWorkTimeFragment fragment;
    final List banners;

    SuccessBannerAdapter(DoctorSuccessNeedWorkTimeFragment fragment, int count, List banners) {
        super(count);
        this.fragment = fragment;
        this.banners = banners;
    }

    @Override
    protected Object createView(ViewGroup container, int position) {
        // position indexes banners directly, so it must lie within the list; the count passed to
        // the superclass is kept separately from banners.size().
        ImageView iv = BannerViewFactory.createBannerView(
                fragment.getHostActivity(),
                ((BannerActivityData) banners.get(position)).getImageUrl());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(iv);
        iv.setOnClickListener(new BannerClickListener(this, position));
        return iv;
    }
}
