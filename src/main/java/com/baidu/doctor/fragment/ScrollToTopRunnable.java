/*
 * When run, smoothly scrolls the CalendarFragment's calendarScroll view back to its top-left
 * origin.
 */
package com.baidu.doctor.fragment;

class ScrollToTopRunnable implements Runnable {
    final CalendarFragment fragment;

    ScrollToTopRunnable(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.calendarScroll.smoothScrollTo(0, 0);
    }
}
