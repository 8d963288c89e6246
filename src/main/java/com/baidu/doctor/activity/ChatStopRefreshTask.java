/*
 * UI-thread task that ends the pull-to-refresh animation, and skips it when the refresh list view
 * is not yet set.
 */
package com.baidu.doctor.activity;

class ChatStopRefreshTask implements Runnable {

    final ChatActivity activity;

    ChatStopRefreshTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.refreshListView != null) {
            activity.refreshListView.onRefreshComplete();
        }
    }
}
