/*
 * Runnable that moves the long-edit page's scrollView to its end using fullScroll with FOCUS_DOWN.
 */
package com.baidu.doctor.activity;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final BaseLongEditActivity activity;

    ScrollToBottomRunnable(BaseLongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
