/*
 * UI-thread step that InvitationLoadCallback posts on a failed invitation load: it ends the list's
 * refresh and, for error code 1 with a message, shows the message as a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;

class InvitationErrorRunnable implements Runnable {

    final InvitationLoadCallback parent;
    final int code;
    final Object message;

    InvitationErrorRunnable(InvitationLoadCallback parent, int code, Object message) {
        this.parent = parent;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The refresh is ended for every code, so the pull indicator stops even when no toast
        // follows.
        parent.holder.outer.listView.onRefreshComplete();
        if (1 == code) {
            if (message != null) {
                ToastUtil.getInstance().show(message.toString());
            }
        }
    }

}
