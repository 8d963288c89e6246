/*
 * Handles a tap on one banner page by logging a click event, then running that banner's action
 * when the network is available, or showing a no-network toast otherwise.
 */
package com.baidu.doctor.views.banner;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.BannerActionHandler;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.extramodel.BannerActivityData;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    BannerClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(this.adapter.activity, "banner_click", "pass", 1);
        if (Tools.isNetworkAvailable()) {
            // position is already the real index, because the adapter reduces pager positions
            // modulo the page count before creating this listener, so the get stays within
            // banners.
            new BannerActionHandler().handleBannerClick(this.adapter.activity, (BannerActivityData) this.adapter.banners.get(this.position));
        } else {
            ToastUtil.getInstance().showRes(R.string.common_no_network);
        }
    }
}
