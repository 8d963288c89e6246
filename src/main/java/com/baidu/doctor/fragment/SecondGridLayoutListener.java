/*
 * After the first layout pass, gives the fourth-week grid's adapter the grid's measured width,
 * then attaches the adapter.
 */
package com.baidu.doctor.fragment;

import android.view.ViewTreeObserver;

class SecondGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CalendarFragment fragment;

    SecondGridLayoutListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first, so this runs once rather than on every later layout.
        fragment.fourthWeekGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = fragment.fourthWeekGrid.getWidth();
        fragment.fourthWeekAdapter.setScreenWidth(width);
        fragment.fourthWeekGrid.setAdapter(fragment.fourthWeekAdapter);
    }
}
