/*
 * Main-looper handler that takes the percentage in each message's arg1 and passes it to
 * ClientUpdater2.updateProgress on the UI thread.
 */
package com.baidu.doctor.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ProgressHandler extends Handler {

    final ClientUpdater2 owner;

    ProgressHandler(ClientUpdater2 owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg1 carries a percentage from 0 to 100, set by the download handlers.
        owner.updateProgress(msg.arg1);
    }
}
