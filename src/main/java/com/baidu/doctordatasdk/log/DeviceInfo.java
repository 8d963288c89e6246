/*
 * Gathers device and app facts: screen size and density read once when the singleton is built, the
 * app version name, a cached device id, the SDK level, the model and network state. init must run
 * before the first getInstance call for real display metrics to be used. Otherwise the instance
 * keeps the 1080x1920, density 3 defaults for its whole lifetime. Device id lookups use the
 * context from SdkConfig, not the one passed to init.
 */
package com.baidu.doctordatasdk.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.doctordatasdk.SdkConfig;

public class DeviceInfo {

    /**
     * Set by init; read by the constructor and by getAppVersionName.
     */
    private static Context context;
    private static String packageName;
    private static DeviceInfo instance = null;
    private float density;
    private int screenWidth;
    private int screenHeight;

    private String deviceId;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Reads display metrics only when init has already stored a context. The values never change
     * afterwards, because the constructor runs once.
     */
    protected DeviceInfo() {
        if (null != context && null != context.getResources()) {
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            setDensity(metrics.density);
        } else {
            screenWidth = 1080; // default
            screenHeight = 1920; // default
            setDensity(3f);
        }
    }

    public static final void init(Context context, String packageName) {
        DeviceInfo.context = context;
        DeviceInfo.packageName = packageName;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Needs init to have been called. An unknown package name prints the stack trace and returns
     * "".
     */
    public String getAppVersionName() {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns the cached id if there is one. Otherwise it tries the telephony device id and then
     * ANDROID_ID; any exception, such as a missing permission, is swallowed.
     */
    public String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        try {
            TelephonyManager tm = (TelephonyManager) SdkConfig.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(SdkConfig.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
        }

        // "default" is returned but never stored in deviceId, so later calls repeat the lookup.
        return TextUtils.isEmpty(deviceId) ? "default" : deviceId;
    }

    /**
     * Android API
     */
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Treats the device as online when the mobile or Wi-Fi network is CONNECTED or CONNECTING.
     */
    public boolean isNetworkAvailable(Context context) {
        NetworkInfo.State gprs = null;
        NetworkInfo.State wifi = null;
        try {
            final ConnectivityManager conMan = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null) {
                gprs = mobileInfo.getState();
            }
            // With no Wi-Fi NetworkInfo, getState throws here; the catch keeps the mobile state
            // already read, so only mobile decides the result.
            wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .getState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gprs == NetworkInfo.State.CONNECTED
                || gprs == NetworkInfo.State.CONNECTING
                || wifi == NetworkInfo.State.CONNECTED
                || wifi == NetworkInfo.State.CONNECTING;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

}
