/*
 * Touching the watched view hides the file bar and the soft keyboard; returning false lets the
 * view still handle the touch.
 */
package com.baidu.doctor.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideFileBar();
        activity.hideSoftInput();
        return false;
    }
}
