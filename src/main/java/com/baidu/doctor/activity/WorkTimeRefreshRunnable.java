/*
 * Runnable that hides MyWorkTimeActivity's progress indicator when run.
 */
package com.baidu.doctor.activity;

class WorkTimeRefreshRunnable implements Runnable {

    final MyWorkTimeActivity activity;

    WorkTimeRefreshRunnable(MyWorkTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgress();
    }

}
