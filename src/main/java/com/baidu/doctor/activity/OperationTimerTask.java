/*
 * Timer task that, on each run, sends a message with what set to 1 to the OperationActivity
 * handler instead of acting on the timer thread itself.
 */
package com.baidu.doctor.activity;

import android.os.Message;

import java.util.TimerTask;

class OperationTimerTask extends TimerTask {

    final OperationActivity activity;

    OperationTimerTask(OperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }

}
