/* Stand-in for the app-monitoring SDK's APPMonitor: creates and starts the registered HTTP monitors
   and keeps the upload setting; reports stay on the device (not the real library). */
package com.baidu.matt.APPMonitor;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the monitor: register monitor classes, then start them.
 */
public final class APPMonitor {

    private static final String TAG = "APPMonitor";
    private static final List<Class<? extends HttpMonitorBase>> monitorClasses = new ArrayList<>();
    private static final List<HttpMonitorBase> monitors = new ArrayList<>();
    private static boolean onlyWifi;

    private APPMonitor() {
    }

    public static void onlyWifiUpload(boolean wifiOnly) {
        onlyWifi = wifiOnly;
    }

    public static synchronized void registerHttpMonitor(Class<? extends HttpMonitorBase> monitorClass) {
        if (!monitorClasses.contains(monitorClass)) {
            monitorClasses.add(monitorClass);
        }
    }

    /** Creates each registered monitor once and starts it. */
    public static synchronized void start(Context context) {
        for (Class<? extends HttpMonitorBase> monitorClass : monitorClasses) {
            boolean running = false;
            for (HttpMonitorBase monitor : monitors) {
                running |= monitor.getClass() == monitorClass;
            }
            if (running) {
                continue;
            }
            try {
                HttpMonitorBase monitor = monitorClass.newInstance();
                monitor.start();
                monitors.add(monitor);
            } catch (Exception e) {
                Log.w(TAG, "cannot start " + monitorClass.getName(), e);
            }
        }
        Log.i(TAG, "started " + monitors.size() + " monitor(s), wifi-only upload=" + onlyWifi);
    }
}
