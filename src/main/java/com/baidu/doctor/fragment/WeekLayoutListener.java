/*
 * One-shot layout callback for the second-week grid: after the grid's first layout it gives the
 * adapter the measured width, then sets the adapter on the grid.
 */
package com.baidu.doctor.fragment;

import android.view.ViewTreeObserver;

class WeekLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CalendarFragment fragment;

    WeekLayoutListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps the adapter from being reset on every later layout
        // pass.
        fragment.secondWeekGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = fragment.secondWeekGrid.getWidth();
        fragment.secondWeekAdapter.setScreenWidth(width);
        fragment.secondWeekGrid.setAdapter(fragment.secondWeekAdapter);
    }
}
