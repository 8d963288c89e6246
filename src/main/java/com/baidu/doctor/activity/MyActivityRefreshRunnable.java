/*
 * Runnable that refreshes the doctor info on MyActivity and then updates its red-dot indicators.
 */
package com.baidu.doctor.activity;

class MyActivityRefreshRunnable implements Runnable {

    final MyActivity activity;

    MyActivityRefreshRunnable(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshDoctorInfo();
        activity.updateRedDots();
    }

}
