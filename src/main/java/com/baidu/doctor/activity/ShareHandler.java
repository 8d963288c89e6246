package com.baidu.doctor.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.doctor.dialog.SharePopupWindow;

/**
 * Brings the invite page's share request onto the main thread: message 1 opens the share popup
 * with the share data the page last set.
 */
class ShareHandler extends Handler {

    final InviteDoctorActivity activity;

    ShareHandler(InviteDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            new SharePopupWindow(activity, InviteDoctorActivity.shareData).toggle();
        }
    }
}
