/*
 * Closes the given SplashActivity by calling finish() whenever the runnable is run.
 */
package com.baidu.doctor.activity;

class SplashFinishRunnable implements Runnable {
    final SplashActivity activity;

    SplashFinishRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
