package com.baidu.doctor.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of the operation screen: each message 1 from OperationTimerTask counts the jump button
 * down by one second.
 */
class OperationHandler extends Handler {

    final OperationActivity activity;

    OperationHandler(OperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && activity.countdown > 0) {
            activity.countdown--;
            activity.updateJumpText();
        }
    }
}
