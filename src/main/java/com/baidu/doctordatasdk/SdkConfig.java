/*
 * Holds SDK-wide settings in one lazily created shared instance: host, package name, channel, app
 * id, access token, server time offset, an Android context and a ready callback. Other classes
 * read them through getInstance; SignUtil.sign appends the channel to every signature, so
 * signatures computed before initWithSecurity stores a channel leave it out. Setters store values
 * as given, with no checks.
 */
package com.baidu.doctordatasdk;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.doctordatasdk.log.Logger;
import com.baidu.doctordatasdk.error.DoctorDataSDKCallbackNPE;
import com.baidu.doctordatasdk.error.HostNullException;
import com.baidu.doctordatasdk.error.PackageNameNullException;
import com.baidu.doctordatasdk.net.VolleyUtil;

public class SdkConfig {

    private static SdkConfig instance;

    //DoctorAppId
    private String appId = "";

    //服务器与本地时间差
    private long timeOffset = 0L;

    //AccessToken
    private String accessToken = "";

    //channelId
    private String channel = "";

    //域名
    private String host = "";

    //APP包名
    private String packageName = "";

    //上下文
    private Context context;

    //回调
    private Callback2 callback = null;

    public interface Callback2 {
        void onReady();
    }

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static SdkConfig getInstance() {
        if(instance == null) {
            synchronized (SdkConfig.class) {
                if(instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    private SdkConfig() {

    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Null reads as the empty string and surrounding spaces are dropped, so " x " comes back as
     * "x".
     */
    public String getHost() {
        return this.host == null?"":this.host.trim();
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return this.packageName == null?"":this.packageName.trim();
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * packageName and host must each be non-null and non-empty, or an exception is thrown before
     * anything changes; only the channel is kept here, while host, url and security mode go to
     * VolleyUtil.setConfig.
     */
    public void initWithSecurity(String packageName, String host, String url, VolleyUtil.SecurityMode securityMode, final String channel) {

        if(TextUtils.isEmpty(packageName)) {
            throw new PackageNameNullException();
        }

        if(TextUtils.isEmpty(host)) {
            throw new HostNullException();
        }

        this.channel = channel;
        VolleyUtil.setConfig(host, url, securityMode);
    }

    public void setPackageAndHost(String packageName, String host) {
        this.setPackageName(packageName);
        this.setHost(host);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns the stored offset unchanged; a magnitude above 10000, such as -12000, is also
     * written to the debug log, while 5000 is not.
     */
    public long getTimeOffset2() {

        if (Math.abs(timeOffset) > 10000) {
            Logger.debug("DoctorApplication", "getTimeOffset()===" + this.timeOffset);
        }

        return timeOffset;
    }

    public void setTimeOffset2(long timeOffset) {

        Logger.debug("DoctorApplication", "setTimeOffset()===" + timeOffset);

        this.timeOffset = timeOffset;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Throws DoctorDataSDKCallbackNPE instead of returning null, so setCallback must have run
     * first.
     */
    public Callback2 getCallback() {

        if (callback == null) {
            throw new DoctorDataSDKCallbackNPE();
        }

        return callback;
    }
}
