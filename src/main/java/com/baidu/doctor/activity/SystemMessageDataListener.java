/*
 * Listens for changes to the shared static message list model and tells the activity's adapter to
 * redraw only when the model holds at least one message.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.log.ChangeListenerList;

class SystemMessageDataListener implements ChangeListenerList.Listener {
    final SystemMessageActivity activity;

    SystemMessageDataListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEvent(Object source, Object addition) {
        // When the model is empty, nothing is notified here.
        if (SystemMessageActivity.messageListModel.getMessagesSize() > 0) {
            activity.adapter.notifyDataSetChanged();
        }
        // The listener returns false on every event.
        return false;
    }
}
