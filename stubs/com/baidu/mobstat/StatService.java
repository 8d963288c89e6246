/* Stand-in for the statistics SDK's StatService (not the real library). */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/** Takes the app's statistics events and page views and writes them to the log (tag "StatService"). */
public class StatService {

    private static final String TAG = "StatService";
    private static String appKey;
    private static String appChannel;

    public static void setAppKey(String key) {
        appKey = key;
    }

    /**
     * The saveChannel argument is ignored here, so the channel lasts only as long as this process;
     * the real SDK can keep it across launches when saveChannel is true.
     */
    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        appChannel = channel;
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, 1);
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
        Log.d(TAG, "event " + eventId + " label=" + label + " count=" + count + " channel=" + appChannel
                + (appKey == null ? " (no app key)" : ""));
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }
}
