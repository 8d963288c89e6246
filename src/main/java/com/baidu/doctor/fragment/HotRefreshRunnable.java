/*
 * UI-thread step after hot-list data arrives. It completes the pull-to-refresh and refreshes the
 * adapter. It allows pulling from the bottom only while pageBean reports more pages, and it clears
 * the hot-info flag in AppPreferences.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctordatasdk.log.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HotRefreshRunnable implements Runnable {
    final HotHttpCallback callback;

    HotRefreshRunnable(HotHttpCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.holder.fragment.listView.onRefreshComplete();
        this.callback.holder.fragment.adapter.notifyDataSetChanged();
        // With more pages, Mode.BOTH enables loading from the end; otherwise only the
        // pull-from-start refresh remains.
        if (this.callback.holder.fragment.pageBean.hasMore()) {
            Logger.debug(MessageHotFragment.TAG, "底部刷新");
            this.callback.holder.fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            this.callback.holder.fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            Logger.debug(MessageHotFragment.TAG, "底部不可以刷新，全部消息加载完毕");
        }

        AppPreferences.getInstance()
                .setHotInfo(false);
    }
}
