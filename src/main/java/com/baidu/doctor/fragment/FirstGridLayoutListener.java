/*
 * After the first layout pass, gives the third-week grid's adapter the grid's measured width, then
 * attaches the adapter.
 */
package com.baidu.doctor.fragment;

import android.view.ViewTreeObserver;

class FirstGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CalendarFragment fragment;

    FirstGridLayoutListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first, so this runs once rather than on every later layout.
        fragment.thirdWeekGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = fragment.thirdWeekGrid.getWidth();
        fragment.thirdWeekAdapter.setScreenWidth(width);
        fragment.thirdWeekGrid.setAdapter(fragment.thirdWeekAdapter);
    }
}
