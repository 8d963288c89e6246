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
        // Stops the refresh indicator before the adapter reloads.
        parent.listView.onRefreshComplete();
        parent.adapter.notifyDataSetChanged();

        // While more pages remain, pulling works at both ends. On the last page only
        // pull-to-refresh is left.
        if (parent.pageBean.hasMore()) {
            parent.listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            parent.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            Logger.debug(EvaluationActivity.TAG12, "全部评论加载完毕");
        }

        if (parent.activity instanceof EvaluationActivity) {
            ((EvaluationActivity) parent.activity).updateEmptyState();
        }

        // Sent after every successful load, including an empty one.
        AppConstants.sendNewInfoBroadcast(13, 0);
    }
}
