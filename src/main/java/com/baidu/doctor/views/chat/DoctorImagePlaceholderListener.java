/*
 * Click listener holding a doctor image view and an ItemClickListener; its onClick only tests the
 * handler for null and passes no event on in either case.
 */
package com.baidu.doctor.views.chat;

import android.view.View;

import com.baidu.doctor.hi.sdk.utils.ChatListAdapter.ItemClickListener;

class DoctorImagePlaceholderListener implements View.OnClickListener {

    final ChatDoctorImageView imageView;
    final ItemClickListener handler;

    DoctorImagePlaceholderListener(ChatDoctorImageView imageView, ItemClickListener handler) {
        this.imageView = imageView;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (handler != null) {

        }
    }
}
