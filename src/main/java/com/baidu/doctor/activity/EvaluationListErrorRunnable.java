/*
 * Runs on the UI thread after a failed evaluation list load, ending the pull-to-refresh animation
 * and showing a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

/**
 * 加载失败
 *
 */
class EvaluationListErrorRunnable implements Runnable {

    final EvaluationListCallback parent;

    final int code;
    final Object data;

    EvaluationListErrorRunnable(EvaluationListCallback callback, int code, Object data) {
        parent = callback;

        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        parent.listener.activity.listView.onRefreshComplete();

        // Code 1 with data shows the server's message. Every other case, including the
        // null-response path that passes code 0, shows the generic request_fail string.
        if (code == 1 && data != null) {
            ToastUtil.getInstance().show(data.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }
    }
}
