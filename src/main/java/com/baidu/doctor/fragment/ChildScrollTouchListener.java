package com.baidu.doctor.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the inner reason box keeps the gesture from the page's scroll view, so the reason
 * scrolls on its own.
 */
class ChildScrollTouchListener implements View.OnTouchListener {
    final VerifyFailFragment fragment;

    ChildScrollTouchListener(VerifyFailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
