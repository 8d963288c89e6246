/*
 * Change-event listener that refreshes the message adapter only when the activity's messageList is
 * non-empty; onEvent always returns false.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctordatasdk.log.ChangeListenerList;

class MessageDataChangeListener implements ChangeListenerList.Listener {
    final MessageMsgFragment fragment;

    MessageDataChangeListener(MessageMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEvent(Object source, Object data) {
        if (this.fragment.activity.messageList.getMessagesSize() > 0) {
            this.fragment.adapter.notifyDataSetChanged();
        }

        return false;
    }
}
