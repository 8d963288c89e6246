/*
 * Shows the loading indicator with the standard progress message when run, so it can be posted to
 * a handler; DismissProgressRunnable closes it.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;

class ShowProgressRunnable implements Runnable {

    final PatientEduInputActivity activity;

    ShowProgressRunnable(PatientEduInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoading(activity.getString(R.string.progressMsg));
    }
}
