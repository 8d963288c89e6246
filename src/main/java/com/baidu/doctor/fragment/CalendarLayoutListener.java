/*
 * One-shot layout callback that waits until the first-week grid has been measured, then passes its
 * width to the adapter before attaching that adapter.
 */
package com.baidu.doctor.fragment;

import android.view.ViewTreeObserver;

class CalendarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CalendarFragment fragment;

    CalendarLayoutListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first means later layout passes don't set the adapter again.
        fragment.firstWeekGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = fragment.firstWeekGrid.getWidth();
        fragment.firstWeekAdapter.setScreenWidth(width);
        fragment.firstWeekGrid.setAdapter(fragment.firstWeekAdapter);
    }
}
