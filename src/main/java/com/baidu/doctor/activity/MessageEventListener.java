/*
 * Every change event from the shared message data redraws the whole message list, whatever its
 * source and payload, and nothing else runs.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.log.ChangeListenerList;

/**
 * Redraws MessageActivity2's list when the shared message data changes.
 */
class MessageEventListener implements ChangeListenerList.Listener {
    final MessageActivity2 activity;

    MessageEventListener(MessageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEvent(Object source, Object data) {
        activity.adapter.notifyDataSetChanged();
        return false;
    }
}
