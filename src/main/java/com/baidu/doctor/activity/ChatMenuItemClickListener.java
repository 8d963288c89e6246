/*
 * Handles taps on the chat attachment menu by position. Position 0 opens the file selector and 1
 * opens the patient center, while 2 and 3 only log their stats event; other positions are ignored.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.doctor.utils.StatsManager;
import com.common.util.Tools;

class ChatMenuItemClickListener implements AdapterView.OnItemClickListener {

    final ChatActivity activity;

    ChatMenuItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps flagged by Tools.isFastDoubleClick are dropped before logging, so a double tap logs only
        // one event.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        // Each position maps to a fixed event name, so reordering the menu items means changing
        // these cases to keep the stats and actions in step.
        switch (position) {
            case 0:
                StatsManager.getInstance().onEventWithSession(activity, "chat_send_pic_btn");
                activity.openFileSelector();
                break;
            case 1:
                StatsManager.getInstance().onEventWithSession(activity, "chat_send_data_btn");
                activity.openPatientCenter();
                break;
            case 2:
                StatsManager.getInstance().onEventWithSession(activity, "chat_send_remind_btn");

                break;
            case 3:
                StatsManager.getInstance().onEventWithSession(activity, "chat_send_record_btn");

                break;
            default:
                break;
        }
    }
}
