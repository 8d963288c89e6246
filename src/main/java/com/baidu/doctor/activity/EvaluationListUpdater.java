/*
 * Runs on the UI thread after a successful evaluation list load. It ends the refresh, redraws the
 * list from the adapter, then updates the paging mode and the empty state.
 */
package com.baidu.doctor.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctordatasdk.log.Logger;

/**
 * 评论列表更新
 *
 */
class EvaluationListUpdater implements Runnable {

    final EvaluationListCallback parent;

    EvaluationListUpdater(EvaluationListCallback callback) {
        parent = callback;
    }

    @Override
    public void run() {
        parent.listener.activity.listView.onRefreshComplete();
        parent.listener.activity.adapter.notifyDataSetChanged();

        // While more pages exist, both pull directions stay enabled; on the last page only
        // pull-from-start refresh remains, so no further next-page load is offered.
        if (parent.listener.activity.pageBean.hasMore()) {
            parent.listener.activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            parent.listener.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            Logger.debug(EvaluationActivity.TAG12, "全部评论加载完毕");
        }

        parent.listener.activity.updateEmptyState();

        // A new-info broadcast with 13 and 0 is sent after every successful load.
        AppConstants.sendNewInfoBroadcast(13, 0);
    }
}
