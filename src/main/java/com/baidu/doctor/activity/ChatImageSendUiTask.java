/*
 * UI-thread follow-up to an image send: refreshes the chat adapter, jumps the list to its last row
 * and dismisses the loading dialog.
 */
package com.baidu.doctor.activity;

class ChatImageSendUiTask implements Runnable {

    final ChatImageSendCallback parent;

    ChatImageSendUiTask(ChatImageSendCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.chatAdapter.notifyDataSetChanged();
        parent.parent.activity.listView.setSelection(parent.parent.activity.listView.getCount() - 1);
        parent.parent.activity.dismissLoadingOnDestroy();
    }
}
