/*
 * Click listener holding a doctor text view and an ItemClickListener; its onClick only tests the
 * handler for null and passes no event on in either case.
 */
package com.baidu.doctor.views.chat;

import android.view.View;

import com.baidu.doctor.hi.sdk.utils.ChatListAdapter.ItemClickListener;

class DoctorTextPlaceholderListener implements View.OnClickListener {

    final ChatDoctorTextView textView;
    final ItemClickListener handler;

    DoctorTextPlaceholderListener(ChatDoctorTextView textView, ItemClickListener handler) {
        this.textView = textView;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (handler != null) {

        }
    }
}
