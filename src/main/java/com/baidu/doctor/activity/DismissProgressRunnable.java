/*
 * Wraps dismissLoadingOnDestroy in a Runnable so closing the loading indicator can be posted to a
 * handler.
 */
package com.baidu.doctor.activity;

class DismissProgressRunnable implements Runnable {

    final PatientEduInputActivity activity;

    DismissProgressRunnable(PatientEduInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingOnDestroy();
    }
}
