/*
 * UI-thread follow-up to a sent text: clears the input box, refreshes the adapter and selects the
 * last list row.
 */
package com.baidu.doctor.activity;

class ChatTextSendUiTask implements Runnable {

    final ChatTextSendCallback parent;

    ChatTextSendUiTask(ChatTextSendCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.inputEdit.setText("");
        parent.activity.chatAdapter.notifyDataSetChanged();
        parent.activity.listView.setSelection(parent.activity.listView.getCount() - 1);
    }
}
