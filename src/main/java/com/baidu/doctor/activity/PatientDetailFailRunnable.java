/*
 * Runs on the UI thread when the detail request succeeds but returns no data. It resets the screen
 * just as PatientDetailErrorRunnable does: it hides sentLayout, clears orderId, ends the refresh
 * and shows a failure toast.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

class PatientDetailFailRunnable implements Runnable {
    final PatientDetailCallback listener;
    PatientDetailFailRunnable(PatientDetailCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.outer.sentLayout.setVisibility(View.INVISIBLE);
        listener.task.outer.orderId = "";
        listener.task.outer.listView.onRefreshComplete();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
