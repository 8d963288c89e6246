/*
 * Runs once for the splash window's first global layout. It unregisters itself, marks the activity
 * initialized and saves the screen metrics when AppConfig.payState is 0.
 */
package com.baidu.doctor.activity;

import android.view.ViewTreeObserver;

import com.baidu.doctor.AppConfig;

class SplashLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SplashActivity activity;

    SplashLayoutListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops later layout passes from calling this method again.
        activity.getWindow().getDecorView().getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);

        // The initialized flag lets the metrics step run only once per activity, even if another
        // listener fires.
        if (!activity.initialized) {
            activity.initialized = true;
            if (AppConfig.payState == 0) {
                activity.saveScreenMetrics();
            }
        }
    }
}
