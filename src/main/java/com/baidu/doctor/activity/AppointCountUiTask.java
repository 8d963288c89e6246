/*
 * Runs on the UI thread to put the up and down tip texts of a fetched AppointUpper into the parent
 * callback's activity.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.extramodel.AppointUpper;

class AppointCountUiTask implements Runnable {

    final AppointCountCallback parent;
    final AppointUpper upper;

    AppointCountUiTask(AppointCountCallback parent, AppointUpper upper) {
        this.parent = parent;
        this.upper = upper;
    }

    @Override
    public void run() {
        parent.activity.setTips(upper.getUpText(), upper.getDownText());
    }
}
