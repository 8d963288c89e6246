/*
 * Pull-to-refresh listener for the chat list that calls loadMoreMessages on the chat activity on
 * every refresh gesture.
 */
package com.baidu.doctor.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChatPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ChatActivity activity;

    ChatPullRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMoreMessages();
    }
}
