package com.baidu.doctor.crash;

import android.view.View;

/**
 * A tap on the list's heading copies the logcat text.
 */
class CopyClickListener implements View.OnClickListener {

    final CrashTaskActivity activity;

    CopyClickListener(CrashTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.copyLogToClipboard();
    }
}
