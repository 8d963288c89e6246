/*
 * Runs on the UI thread after a failed detail request: it hides sentLayout, clears orderId, ends
 * the pull-to-refresh and shows a request-failure toast.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

class PatientDetailErrorRunnable implements Runnable {
    final PatientDetailCallback listener;

    PatientDetailErrorRunnable(PatientDetailCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.outer.sentLayout.setVisibility(View.INVISIBLE);
        listener.task.outer.orderId = "";
        // Ending the refresh stops the pull indicator even though no data arrived.
        listener.task.outer.listView.onRefreshComplete();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
