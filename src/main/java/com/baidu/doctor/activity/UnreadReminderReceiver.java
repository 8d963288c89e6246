/*
 * Shows the group manager's red dot when an unread reminder broadcast arrives while that activity
 * is not the top activity. When it is on top, the broadcast changes nothing, and this receiver
 * never hides the dot.
 */
package com.baidu.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.doctor.DoctorApplication;

/**
 * 消息提醒
 */
class UnreadReminderReceiver extends BroadcastReceiver {
    final PatientGroupManagerActivity activity;
    UnreadReminderReceiver(PatientGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //提醒红点
        if (!DoctorApplication.getInstance().isTopActivity(activity)) {
            activity.redDotView.setVisibility(View.VISIBLE);
        }
    }
}
