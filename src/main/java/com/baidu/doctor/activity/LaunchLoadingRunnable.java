/*
 * When run, starts LoadingActivity from OperationActivity and then calls scheduleJump, so the jump
 * is scheduled only after the loading screen is launched.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

class LaunchLoadingRunnable implements Runnable {
    final OperationActivity activity;

    LaunchLoadingRunnable(OperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LoadingActivity.class);
        activity.startActivity(intent);
        activity.scheduleJump();
    }
}
