package com.baidu.doctor.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.doctor.R;

/**
 * A touch on the page's scroll view lets it take the gesture back from the inner reason box.
 */
class ScrollTouchListener implements View.OnTouchListener {
    final VerifyFailFragment fragment;

    ScrollTouchListener(VerifyFailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.rootView.findViewById(R.id.verify_scroll_child).getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
