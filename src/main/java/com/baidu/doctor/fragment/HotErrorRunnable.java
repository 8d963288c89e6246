/*
 * Runs on the UI thread after a failed hot-list request. It always shows the fragment's empty
 * state, and it adds a toast of the payload text only when code is 1 and a payload exists.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.utils.ToastUtil;

class HotErrorRunnable implements Runnable {
    final HotHttpCallback callback;
    final int code;
    final Object payload;

    HotErrorRunnable(HotHttpCallback callback, int code, Object payload) {
        this.callback = callback;
        this.code = code;
        this.payload = payload;
    }

    public void run() {
        this.callback.holder.fragment.showEmptyState();
        if (1 == this.code && this.payload != null) {
            ToastUtil.getInstance()
                    .show(String.valueOf(this.payload));
        }

    }
}
