/*
 * After the first layout pass, gives the sixth-week grid's adapter the grid's measured width, then
 * attaches the adapter.
 */
package com.baidu.doctor.fragment;

import android.view.ViewTreeObserver;

class FifthGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CalendarFragment fragment;

    FifthGridLayoutListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first, so this runs once rather than on every later layout.
        fragment.sixthWeekGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = fragment.sixthWeekGrid.getWidth();
        fragment.sixthWeekAdapter.setScreenWidth(width);
        fragment.sixthWeekGrid.setAdapter(fragment.sixthWeekAdapter);
    }
}
