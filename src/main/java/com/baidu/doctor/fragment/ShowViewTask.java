/*
 * Sets the calendar fragment's root view to VISIBLE when run, whatever visibility it had before.
 */
package com.baidu.doctor.fragment;

import android.view.View;

class ShowViewTask implements Runnable {

    final CalendarFragment fragment;

    ShowViewTask(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Running this when rootView has not been assigned yet would throw a NullPointerException.
        fragment.rootView.setVisibility(View.VISIBLE);
    }
}
