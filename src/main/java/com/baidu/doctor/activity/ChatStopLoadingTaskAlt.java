package com.baidu.doctor.activity;

/**
 * Identical to ChatStopLoadingTask. It calls refreshListOnUi.
 */
class ChatStopLoadingTaskAlt implements Runnable {

    final ChatActivity activity;

    ChatStopLoadingTaskAlt(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshListOnUi();
    }
}
