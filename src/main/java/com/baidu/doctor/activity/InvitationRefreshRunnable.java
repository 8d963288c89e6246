/*
 * UI-thread step after a successful invitation load: it ends the refresh, redraws the list,
 * chooses the pull mode from the page state and sends a new-info broadcast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.AppConstants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InvitationRefreshRunnable implements Runnable {

    final InvitationLoadCallback parent;

    InvitationRefreshRunnable(InvitationLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.holder.outer.listView.onRefreshComplete();
        parent.holder.outer.adapter.notifyDataSetChanged();
        // Pulling up for more is allowed only while pageBean reports more pages; otherwise only
        // pull-down refresh remains.
        if (parent.holder.outer.pageBean.hasMore()) {
            parent.holder.outer.listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            parent.holder.outer.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        AppConstants.sendNewInfoBroadcast(13, 0);
    }

}
