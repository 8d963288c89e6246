/*
 * Runnable that starts a new instance of the activity class held in the share popup's context2,
 * using that context, with no extra intent flags.
 */
package com.baidu.doctor.dialog;

import android.content.Intent;

class RestartActivityTask implements Runnable {
    final SharePlatformCallback callback;

    RestartActivityTask(final SharePlatformCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent i = new Intent(callback.popup.context2, callback.popup.context2.getClass());
        callback.popup.context2.startActivity(i);
    }
}
