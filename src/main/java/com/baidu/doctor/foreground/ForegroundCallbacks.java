package com.baidu.doctor.foreground;

import com.baidu.doctor.AppLifecycleCallbacks;

/**
 * Lifecycle callbacks that stop the tick scheduler while the app is in the foreground and start
 * it otherwise.
 */
class ForegroundCallbacks extends AppLifecycleCallbacks {

    final ForegroundMonitor monitor;

    ForegroundCallbacks(ForegroundMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        super.onForegroundChanged(foreground);
        // Ticks run only while the app is in the background; coming to the foreground cancels the
        // pending tick.
        if (foreground) {
            TickScheduler.getInstance().stop();
        } else {
            TickScheduler.getInstance().start();
        }
    }
}
