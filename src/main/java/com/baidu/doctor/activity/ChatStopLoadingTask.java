/*
 * Holds only the chat activity, and each run delegates to it with no checks of its own.
 */
package com.baidu.doctor.activity;

/**
 * UI-thread task that calls stopRefreshOnUi.
 */
class ChatStopLoadingTask implements Runnable {

    final ChatActivity activity;

    ChatStopLoadingTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopRefreshOnUi();
    }
}
