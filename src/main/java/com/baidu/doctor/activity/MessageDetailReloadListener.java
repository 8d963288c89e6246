/*
 * Reloads the message on MessageDetailActivity whenever the change event list fires. It logs the
 * message's rawId and returns false for every event.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.log.ChangeListenerList;
import com.baidu.doctordatasdk.log.Logger;

class MessageDetailReloadListener implements ChangeListenerList.Listener {

    final MessageDetailActivity activity;

    MessageDetailReloadListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEvent(Object o, Object args) {
        Logger.debug(MessageDetailActivity.TAG, String.format("reloadEventListener : %s", activity.rawId));
        activity.reloadMessage();
        return false;
    }

}
