package com.baidu.doctor.activity;

import com.baidu.doctor.foreground.ForegroundListener;

/**
 * On each polling tick, calls doLoopRequest only while the activity is not paused.
 */
class LoopRequestCallback extends ForegroundListener {
    final BaseLoopActivity activity;

    LoopRequestCallback(BaseLoopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(String from) {
        if (!activity.paused) {
            activity.doLoopRequest();
        }
    }
}
