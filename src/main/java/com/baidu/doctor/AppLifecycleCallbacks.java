package com.baidu.doctor;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity and memory callbacks turned into one app-level event: onForegroundChanged(true) when
 * the first activity of the app starts, false when the last one stops or the UI is hidden. Each
 * change is reported once.
 */
public abstract class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private int startedActivities;

    private boolean foreground;

    /**
     * The app came to the foreground (true) or left it (false).
     */
    public void onForegroundChanged(boolean foreground) {
        this.foreground = foreground;
    }

    private void report(boolean nowForeground) {
        if (nowForeground != foreground) {
            onForegroundChanged(nowForeground);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        report(true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (startedActivities == 0) {
            report(false);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            report(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
