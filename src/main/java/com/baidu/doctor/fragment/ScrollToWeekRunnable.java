/*
 * Scrolls the calendar down to a week row.
 */
package com.baidu.doctor.fragment;

class ScrollToWeekRunnable implements Runnable {
    final CalendarFragment fragment;
    final int rowIndex;

    ScrollToWeekRunnable(CalendarFragment fragment, int rowIndex) {
        this.fragment = fragment;
        this.rowIndex = rowIndex;
    }

    @Override
    public void run() {
        // The offset is (marginView height + firstWeekContainer height) × rowIndex, so with
        // heights 20 and 180 and rowIndex 2 it comes to 400 pixels.
        int time = (fragment.marginView.getHeight() + fragment.firstWeekContainer.getHeight()) * rowIndex;
        fragment.calendarScroll.smoothScrollTo(0, time);
    }
}
