/* Stand-in for the wallet SDK's LogUtil (not the real library). */
package com.baidu.wallet.core.utils;

import android.util.Log;

/** The wallet's log, to android.util.Log under the tag "wallet". */
public class LogUtil {

    private static final String TAG = "wallet";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logd(String msg) {
        Log.d(TAG, msg);
    }

    /** Logs the caller's stack. */
    public static void traces() {
        Log.d(TAG, Log.getStackTraceString(new Throwable("traces")));
    }
}
