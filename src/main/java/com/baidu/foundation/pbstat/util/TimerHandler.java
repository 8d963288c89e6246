/*
 * Answers message code 1 by posting another code-1 message one second later, so a single send
 * keeps it ticking every second; every other code is ignored.
 */
package com.baidu.foundation.pbstat.util;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // 每秒重新投递一次同样的消息
                Message next = SharedState.timerHandler.obtainMessage(1);
                SharedState.timerHandler.sendMessageDelayed(next, 1000L);
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
