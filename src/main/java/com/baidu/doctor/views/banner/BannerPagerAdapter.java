/*
 * Supplies banner pages to the looping pager: for each real index it builds an image view from
 * that banner's image URL, adds it to the container and binds a click listener to the same index.
 */
package com.baidu.doctor.views.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.doctordatasdk.extramodel.BannerActivityData;
import com.common.util.BannerViewFactory;

import java.util.List;

final class BannerPagerAdapter extends LooperPagerAdapter {
    final Activity activity;
    final List banners;

    BannerPagerAdapter(int count, Activity activity, List banners) {
        super(count);
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    protected Object createView(ViewGroup container, int position) {
        final ImageView view = BannerViewFactory.createBannerView(this.activity, ((BannerActivityData) this.banners.get(position)).getImageUrl());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view is added here and removed again by destroyItem in LooperPagerAdapter.
        container.addView(view);
        view.setOnClickListener(new BannerClickListener(this, position));
        return view;
    }
}
