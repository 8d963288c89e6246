/*
 * Reports the app as foreground or background to a subclass. It counts activities that have
 * started but not stopped, and signals only when that count moves between zero and one. A hidden
 * UI also signals background. The other lifecycle and memory callbacks do nothing.
 */
package com.baidu.foundation.pbstat.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Turns activity and memory callbacks into one app-level event: foreground when the first
 * activity starts, background when the last one stops or the UI is hidden.
 */
abstract class AppStateCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Started minus stopped activities, kept at zero or above.
     */
    private int startedActivities;

    public abstract void onAppStateChanged(boolean foreground);

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Only the step from 0 to 1 reports foreground. For example, A starts (1, foreground),
        // then B starts (2, no event), then A stops (1, no event).
        if (startedActivities == 1) {
            onAppStateChanged(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going negative when a stop arrives with no matching start.
        if (startedActivities > 0) {
            startedActivities--;
        }
        // Because the count stays at 0, every further unmatched stop reports background again.
        if (startedActivities == 0) {
            onAppStateChanged(false);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Reports background regardless of the count and leaves the count unchanged.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            onAppStateChanged(false);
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
