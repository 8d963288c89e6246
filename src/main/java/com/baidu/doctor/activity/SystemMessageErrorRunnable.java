/*
 * Handles a failed system message load on the UI thread. It resets the activity's list, then shows
 * a toast for some failures.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;

class SystemMessageErrorRunnable implements Runnable {
    final SystemMessageResponseCallback parent;
    final int position;
    final Object object;

    SystemMessageErrorRunnable(SystemMessageResponseCallback systemMessageResponseCallback,
                               int position, Object object) {
        this.parent = systemMessageResponseCallback;
        this.position = position;
        this.object = object;
    }

    @Override
    public void run() {
        parent.holder.activity.resetList();
        // A toast appears only when position is 1 and the object is non-null. For example,
        // onError(0, null) after a null response resets the list without a toast.
        if (position == 1 && object != null) {
            ToastUtil.getInstance().show(String.valueOf(object));
        }
    }
}
