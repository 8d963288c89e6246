/*
 * Turns the two pull gestures into controller actions. Pull-down reloads from page 1. Pull-up
 * requests the next page, unless hasMore is false, in which case it stops the indicator and shows
 * a no-more-data toast.
 */
package com.baidu.doctor.basic.c.pagedlist;

import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PagedListController controller;

    PullRefreshListener(PagedListController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉的是刷新
        controller.reload();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 默认上拉的是加载更多
        if (!controller.hasMore) {
            if (controller.refreshView != null) {
                controller.scheduleFinishRefresh(controller.refreshView);
            }
            ToastUtil.getInstance().showRes(R.string.no_more_data);
            return;
        }
        // The incremented page is written into the builder params before attach, so page 2 is sent
        // as "3"; a failed response rolls page back.
        controller.config.params.remove("k");
        controller.page++;
        controller.config.params.remove("page");
        controller.config.params.put("page", String.valueOf(controller.page));
        controller.attach(controller.activity, controller.typeMap, controller.rootView, controller.listener);
    }
}
