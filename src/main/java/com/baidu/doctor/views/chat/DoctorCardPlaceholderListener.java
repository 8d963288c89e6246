/*
 * Click listener holding a doctor card view and an ItemClickListener; its onClick only tests the
 * handler for null and passes no event on in either case.
 */
package com.baidu.doctor.views.chat;

import android.view.View;

import com.baidu.doctor.hi.sdk.utils.ChatListAdapter.ItemClickListener;

class DoctorCardPlaceholderListener implements View.OnClickListener {

    final ChatDoctorCardView cardView;
    final ItemClickListener handler;

    DoctorCardPlaceholderListener(ChatDoctorCardView cardView, ItemClickListener handler) {
        this.cardView = cardView;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (handler != null) {

        }
    }
}
