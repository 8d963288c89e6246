/*
 * Applies a loaded detail page on the UI thread. It shows sentLayout with the consult's orderId
 * when that id is positive, copies the service state, and redraws the list. It then picks the pull
 * mode from the paging state.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctordatasdk.extramodel.PatientDetailCell;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PatientDetailSuccessRunnable implements Runnable {
    final PatientDetailCallback listener;
    final PatientDetailCell cell;

    PatientDetailSuccessRunnable(PatientDetailCallback listener, PatientDetailCell cell) {
        this.listener = listener;
        this.cell = cell;
    }

    @Override
    public void run() {

        // A missing consult, or an orderId of 0 or less, hides sentLayout and clears orderId.
        if (cell.consult != null && cell.consult.orderId > 0) {
            listener.task.outer.orderId = String.valueOf(cell.consult.orderId);
            listener.task.outer.sentLayout.setVisibility(View.VISIBLE);
        } else {
            listener.task.outer.sentLayout.setVisibility(View.INVISIBLE);
            listener.task.outer.orderId = "";
        }
        if (cell.consult != null) {
            listener.task.outer.serviceState = cell.consult.isOpenService;
        }

        listener.task.outer.listView.onRefreshComplete();
        listener.task.outer.adapter.notifyDataSetChanged();
        // Pulling from the end to load more is enabled only while pageBean reports more pages.
        if (listener.task.outer.pageBean.hasMoreSincePatientVersion()) {
            listener.task.outer.listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listener.task.outer.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
