package com.baidu.doctor.foreground;

import com.baidu.doctor.AppLifecycleCallbacks;

/**
 * Lifecycle callbacks that run the tick scheduler while the app is in the foreground and stop it
 * otherwise.
 */
class ForegroundCallbacks extends AppLifecycleCallbacks {

    final ForegroundMonitor monitor;

    ForegroundCallbacks(ForegroundMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        super.onForegroundChanged(foreground);
        // Ticks run only while the app is in the foreground; leaving it cancels the pending tick.
        if (foreground) {
            TickScheduler.getInstance().start();
        } else {
            TickScheduler.getInstance().stop();
        }
    }
}
