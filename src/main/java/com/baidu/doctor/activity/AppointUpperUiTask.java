/*
 * UI-thread task that copies the up and down tip texts of an AppointUpper into the activity
 * reached through the parent callback.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.extramodel.AppointUpper;

class AppointUpperUiTask implements Runnable {

    final AppointUpperCallback parent;
    final AppointUpper upper;

    AppointUpperUiTask(AppointUpperCallback parent, AppointUpper upper) {
        this.parent = parent;
        this.upper = upper;
    }

    @Override
    public void run() {
        parent.activity.setTips(upper.getUpText(), upper.getDownText());
    }
}
