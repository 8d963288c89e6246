/*
 * Applies a loaded chat page on the UI thread. It ends the pull-refresh, reverses the page,
 * optionally clears the current messages, prepends the page, refreshes the adapter and selects the
 * given position.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.extramodel.ChatListModel;

import java.util.Collections;

class ChatListUpdateTask implements Runnable {

    final ChatActivity activity;
    final ChatListModel model;
    final boolean clearFirst;
    final int position;

    ChatListUpdateTask(ChatActivity activity, ChatListModel model, boolean clearFirst, int position) {
        this.activity = activity;
        this.model = model;
        this.clearFirst = clearFirst;
        this.position = position;
    }

    @Override
    public void run() {
        activity.refreshListView.onRefreshComplete();

        // The reversal is done in place on the model's own list, before the list is prepended.
        Collections.reverse(model.chatList.data);

        // With clearFirst the old messages are dropped. Otherwise the older page goes before them.
        if (clearFirst) {
            activity.chatAdapter.getMessages().clear();
        }

        activity.chatAdapter.prependMessages(model.chatList.data);
        activity.chatAdapter.notifyDataSetChanged();
        activity.listView.setSelection(position);
    }
}
