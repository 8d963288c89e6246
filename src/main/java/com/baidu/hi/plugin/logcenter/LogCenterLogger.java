package com.baidu.hi.plugin.logcenter;

import android.util.Log;

/**
 * The log center's own log output, under one tag.
 */
public class LogCenterLogger {

    private static final String TAG = "LogCenter";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message, Throwable t) {
        Log.d(TAG, message, t);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
