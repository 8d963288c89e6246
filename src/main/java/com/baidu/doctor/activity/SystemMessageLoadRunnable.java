/*
 * Finishes a successful system message page load on the UI thread. It ends the refresh animation
 * and redraws the list. It sets the pull mode from pageBean.hasMore(), updates the empty view and
 * sends a new-info broadcast with arguments 13 and 0.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.log.Logger;
import com.baidu.doctor.utils.AppConstants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SystemMessageLoadRunnable implements Runnable {
    final SystemMessageResponseCallback parent;

    SystemMessageLoadRunnable(SystemMessageResponseCallback systemMessageResponseCallback) {
        this.parent = systemMessageResponseCallback;
    }

    @Override
    public void run() {
        parent.holder.activity.messageList.onRefreshComplete();
        parent.holder.activity.adapter.notifyDataSetChanged();
        // BOTH allows pulling from the end to load the next page; once every page is loaded, only
        // pull-from-start refresh remains.
        if (parent.holder.activity.pageBean.hasMore()) {
            parent.holder.activity.messageList.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            parent.holder.activity.messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            Logger.debug(SystemMessageActivity.tag, "全部消息加载完毕");
        }
        parent.holder.activity.refreshEmptyView();
        AppConstants.sendNewInfoBroadcast(13, 0);
    }
}
