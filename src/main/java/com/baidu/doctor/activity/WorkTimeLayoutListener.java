package com.baidu.doctor.activity;

import android.view.ViewTreeObserver;

/**
 * Runs once after layout, when the grid width is known, then sizes the cells and sets the adapter.
 */
class WorkTimeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WorkTimeActivity activity;

    WorkTimeLayoutListener(WorkTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.calendarGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.calendarAdapter.setScreenWidth(activity.calendarGrid.getWidth());
        activity.calendarGrid.setAdapter(activity.calendarAdapter);
    }
}
