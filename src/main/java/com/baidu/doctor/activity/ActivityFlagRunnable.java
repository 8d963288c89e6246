/*
 * Runnable that stores a MyActivity and a boolean flag given at construction, and tests the flag
 * when run.
 */
package com.baidu.doctor.activity;

class ActivityFlagRunnable implements Runnable {

    final MyActivity activity;
    final boolean flag;

    ActivityFlagRunnable(MyActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (flag) {
        }
    }

}
