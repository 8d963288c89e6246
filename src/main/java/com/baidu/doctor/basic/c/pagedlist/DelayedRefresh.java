/*
 * Runnable posted with a 50 ms delay by PagedListController.scheduleFinishRefresh; when it runs,
 * it calls onRefreshComplete on the pull-to-refresh view.
 */
package com.baidu.doctor.basic.c.pagedlist;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

class DelayedRefresh implements Runnable {
    final PagedListController controller;
    final PullToRefreshListView refreshView;

    DelayedRefresh(PagedListController controller, PullToRefreshListView refreshView) {
        super();
        this.controller = controller;
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        refreshView.onRefreshComplete();
    }
}
