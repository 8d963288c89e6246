/*
 * After the first layout pass, gives the fifth-week grid's adapter the grid's measured width, then
 * attaches the adapter.
 */
package com.baidu.doctor.fragment;

import android.view.ViewTreeObserver;

class ThirdGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CalendarFragment fragment;

    ThirdGridLayoutListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first, so this runs once rather than on every later layout.
        fragment.fifthWeekGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = fragment.fifthWeekGrid.getWidth();
        fragment.fifthWeekAdapter.setScreenWidth(width);
        fragment.fifthWeekGrid.setAdapter(fragment.fifthWeekAdapter);
    }
}
