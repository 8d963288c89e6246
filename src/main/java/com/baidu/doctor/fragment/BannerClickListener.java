/*
 * Handles a tap on one banner page. It always records a banner_click statistics event. With
 * network, it passes the banner at the stored position to a new BannerActionHandler; without
 * network, it shows a no-network toast.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.BannerActionHandler;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.extramodel.BannerActivityData;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

class BannerClickListener implements View.OnClickListener {
    final SuccessBannerAdapter adapter;
    final int position;

    BannerClickListener(SuccessBannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // The event is logged before the network check, so taps are counted even when the device
        // is offline.
        StatService.onEvent(this.adapter.fragment.getHostActivity(),
                "banner_click", "pass", 1);
        if (Tools.isNetworkAvailable()) {
            (new BannerActionHandler()).handleBannerClick(
                    this.adapter.fragment.getHostActivity(),
                    (BannerActivityData) this.adapter.banners.get(this.position));
        } else {
            ToastUtil.getInstance().showRes(R.string.common_no_network);
        }
    }
}
