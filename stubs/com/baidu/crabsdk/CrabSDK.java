/* Stand-in for the crash-reporting SDK's CrabSDK (not the real library). */
package com.baidu.crabsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Crash reporting: keeps the settings it is given, and "uploads" an exception by writing it, with
 * the user and channel it belongs to, to the log (tag "CrabSDK"). Nothing leaves the device.
 */
public class CrabSDK {

    private static final String TAG = "CrabSDK";
    private static String appKey;
    private static String uid;
    private static String userName;
    private static String channel;
    private static String currentActivity;
    private static boolean collectScreenshot;
    private static boolean sendPrivacyInformation;
    private static boolean uploadCrashOnlyWifi;
    private static int uploadLimitOfSameCrashInOneday;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setUid(String value) {
        uid = value;
    }

    public static void setUserName(String value) {
        userName = value;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setCollectScreenshot(boolean value) {
        collectScreenshot = value;
    }

    public static void setSendPrivacyInformation(boolean value) {
        sendPrivacyInformation = value;
    }

    public static void setUploadCrashOnlyWifi(boolean value) {
        uploadCrashOnlyWifi = value;
    }

    public static void setUploadLimitOfSameCrashInOneday(int value) {
        uploadLimitOfSameCrashInOneday = value;
    }

    public static void onResume(Activity activity) {
        currentActivity = activity.getClass().getName();
    }

    public static void onPause(Activity activity) {
        currentActivity = null;
    }

    public static void uploadException(Throwable throwable) {
        if (appKey == null) {
            throw new IllegalStateException("CrabSDK.init was not called");
        }
        Log.e(TAG, "exception uid=" + uid + " user=" + userName + " channel=" + channel + " activity="
                + currentActivity, throwable);
    }
}
