/*
 * UI-thread step after message data arrives. It completes the pull-to-refresh, refreshes the
 * adapter and sets the list mode by whether more pages remain. It then asks the host activity,
 * cast to MessageActivity, to refresh its message count, and sends a new-info broadcast.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.activity.MessageActivity;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctordatasdk.log.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageRefreshRunnable implements Runnable {
    final MessageResponseCallback callback;

    MessageRefreshRunnable(MessageResponseCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.holder.fragment.listView.onRefreshComplete();
        this.callback.holder.fragment.adapter.notifyDataSetChanged();
        // hasMore() chooses between Mode.BOTH, which allows load-more from the bottom, and
        // pull-from-start only.
        if (this.callback.holder.fragment.pageBean.hasMore()) {
            this.callback.holder.fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            this.callback.holder.fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            Logger.debug(MessageMsgFragment.TAG, "全部消息加载完毕");
        }

        ((MessageActivity) this.callback.holder.fragment.getActivity())
                .refreshMessageCount();
        AppConstants.sendNewInfoBroadcast(13, 0);
    }

}
