/*
 * Runnable that finishes the given activity when run; CompleteAuthFlow posts it to close a page
 * after a delay.
 */
package com.baidu.doctor.utils;

import android.app.Activity;

final class FinishActivityTask implements Runnable {
    final Activity activity;

    FinishActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
