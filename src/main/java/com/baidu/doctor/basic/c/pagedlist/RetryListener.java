/*
 * Retry action for the error view: unless a request is already marked as running, it turns on
 * loading, removes the placeholder and reloads from page 1.
 */
package com.baidu.doctor.basic.c.pagedlist;

class RetryListener extends ListViewHelper.RetryAction {
    final PagedListController controller;

    RetryListener(PagedListController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // requesting blocks repeated taps until the response or error path clears it.
        if (!controller.requesting) {
            controller.requesting = true;
            controller.showLoading = true;
            // 去掉EmptyView
            ListViewHelper.removeEmptyView(controller.listView, controller.statusView);
            controller.reload();
        }
    }
}
