package com.baidu.matt.reflect;

import android.util.Log;

/**
 * Log output of the monitor's reflection and hook code, under one tag.
 */
public class LogUtil {

    private static final String TAG = "APPM";

    public static void logError(String where, Throwable t) {
        Log.e(TAG, where, t);
    }

    public static void logMessage(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
