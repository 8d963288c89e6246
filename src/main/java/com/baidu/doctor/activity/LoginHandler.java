/*
 * Starts device login on LoginActivity for every message it receives, whatever the message's
 * content.
 */
package com.baidu.doctor.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.startDeviceLogin();
    }

}
