/*
 * Runs on the HandlerThread that PvLogManager.init starts and dispatches on the thread_type int in
 * each message's Bundle: 100 uploads pending logs, 200 appends the Bundle's string to a log file.
 */
package com.baidu.foundation.pbstat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.foundation.pbstat.core.PbStat;

final class LogMessageHandler extends Handler {

    static final int MSG_WRITE_LOG = 200;
    static final int MSG_FLUSH_LOGS = 100;

    LogMessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null || msg.getData() == null) {
            return;
        }
        Bundle bundle = msg.getData();
        // getInt gives 0 when the key is absent, which matches neither type, so such messages are
        // dropped.
        int type = bundle.getInt("thread_type");
        if (type == MSG_FLUSH_LOGS) {
            PbStat.uploadPendingLogs();
        } else if (type == MSG_WRITE_LOG) {
            PvLogManager.writeLog(bundle.getString(PvLogManager.TAG));
        }
    }
}
