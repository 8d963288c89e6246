/*
 * UI-thread task that selects the last row of the chat list, using the adapter's count minus one.
 */
package com.baidu.doctor.activity;

class ChatScrollToBottomTask implements Runnable {

    final ChatActivity activity;

    ChatScrollToBottomTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.chatAdapter.getCount() - 1);
    }
}
