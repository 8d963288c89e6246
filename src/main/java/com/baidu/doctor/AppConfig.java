/*
 * Holds app-wide static settings and flags, some fixed at class load and the rest filled in from
 * the package metadata. The static initializer picks the app controller URL and then calls
 * loadAppInfo, which fills statId and appVersion. Class loading needs
 * DoctorApplication.getInstance() to be non-null already, because the path fields and loadAppInfo
 * read the application context.
 */
package com.baidu.doctor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.common.util.Tools;

/** 整个APP的一些定义或配置 */
public class AppConfig {

    /** 手势开关 */
    public static boolean gestureEnabled = false;
    public static boolean payEnabled = false;
    /**
     * Built once at class load from the application's files directory, so it throws if the
     * application instance is not yet set.
     */
    public static final String gestureLockPath = DoctorApplication.getInstance().getFilesDir() + "gesture_lock.obj";
    public static final String firstPayPath=DoctorApplication.getInstance().getFilesDir()+"first_pay.obj";
    public static String appVersion = "1.0";
    public static String statId = "";
    public static String userAgent = "";
    public static String channel = "";
    public static String deviceToken = "";
    public static int gestureState = 0;
    public static int payState = 0;
    public static int sessionState = 0;
    public static String appControllerUrl = null;

    static {
        // The selector is the constant 3, so the case 3 branch is the one that assigns
        // appControllerUrl.
        switch (3) {
            case 1:
                appControllerUrl = "https://123.58.185.35/app/appController.htm";
                break;

            case 3:
                appControllerUrl = "https://epay.163.com/app/appController.htm";
                break;

            default:
                break;
        }

        // Runs after the URL choice, so the metadata and version fields are filled once at class
        // load.
        loadAppInfo();
    }

    /**
     * Reads the stat id from the manifest metadata and then the version name. If the metadata
     * bundle or key is missing, the NullPointerException is caught, statId stays empty and
     * appVersion stays "1.0", because the version is read only after the stat id succeeds.
     */
    public static void loadAppInfo() {
        Context context = DoctorApplication.getInstance();
        try {
            String pkg = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            statId = appInfo.metaData.get("BaiduMobAd_STAT_ID").toString();
            appVersion = Tools.getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
