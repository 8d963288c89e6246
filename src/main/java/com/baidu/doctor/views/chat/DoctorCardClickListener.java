/*
 * Click listener for a doctor card row that passes the clicked view and the row's ChatData to the
 * adapter's ItemClickListener, doing nothing when no handler was given.
 */
package com.baidu.doctor.views.chat;

import android.view.View;

import com.baidu.doctor.hi.sdk.utils.ChatListAdapter.ItemClickListener;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

class DoctorCardClickListener implements View.OnClickListener {

    final ChatDoctorCardView cardView;
    final ItemClickListener handler;
    final ChatListModel.ChatData data;

    DoctorCardClickListener(ChatDoctorCardView cardView, ItemClickListener handler, ChatListModel.ChatData data) {
        this.cardView = cardView;
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (handler != null) handler.onItemClick(v, data);
    }
}
