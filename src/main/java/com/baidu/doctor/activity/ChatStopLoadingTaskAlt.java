package com.baidu.doctor.activity;

/**
 * Identical to ChatStopLoadingTask. It calls stopRefreshOnUi.
 */
class ChatStopLoadingTaskAlt implements Runnable {

    final ChatActivity activity;

    ChatStopLoadingTaskAlt(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopRefreshOnUi();
    }
}
