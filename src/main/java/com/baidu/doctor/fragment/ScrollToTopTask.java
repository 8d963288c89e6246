/*
 * Smoothly scrolls the calendar scroll view back to its top-left origin (0, 0) when run.
 */
package com.baidu.doctor.fragment;

class ScrollToTopTask implements Runnable {

    final CalendarFragment fragment;

    ScrollToTopTask(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The smooth scroll animates from the current offset to (0, 0) rather than jumping there.
        fragment.calendarScroll.smoothScrollTo(0, 0);
    }
}
