/*
 * Hides the chat file bar whenever the watched view gains focus; losing focus does nothing.
 */
package com.baidu.doctor.activity;

import android.view.View;

class ChatFocusChangeListener implements View.OnFocusChangeListener {

    final ChatActivity activity;

    ChatFocusChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.hideFileBar();
        }
    }
}
