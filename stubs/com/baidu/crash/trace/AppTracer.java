/* Stand-in for the crash SDK's AppTracer (not the real library). */
package com.baidu.crash.trace;

import android.content.Context;
import android.util.Log;

/** Method tracing for debug builds; the stand-in only notes in the log that tracing was asked for. */
public class AppTracer {

    private static boolean started;

    public static void start(Context context) {
        if (!started) {
            started = true;
            Log.d("AppTracer", "tracing requested by " + context.getPackageName());
        }
    }
}
