/*
 * Rewrites a WebView's user agent so pages can read app details from it. The current agent string
 * gets a space, then "bddoctor/", the app version and "/paramers=". Last comes a JSON object with
 * scheme, version, device id, the package name as channel_id, "android" and the OS release.
 */
package com.baidu.doctor.activity.webview;

import android.os.Build;
import android.webkit.WebSettings;

import com.baidu.doctordatasdk.SdkConfig;
import com.baidu.doctordatasdk.log.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview 改造类
 */
public class UserAgentHelper {

    /**
     * 网络请求 修改前缀
     */
    private static final String SCHEME = "bddoctor";

    /**
     * 设置自定义webview Agent
     *
     * @param settings webSettings
     */
    public static void setUserAgent(WebSettings settings) {
        // A null settings object is ignored and the agent stays unchanged.
        if (settings != null) {
            // 默认 userAgent 后追加一个空格
            String defaultUserAgent = settings.getUserAgentString() + " ";
            String versionName = DeviceInfo.getInstance().getAppVersionName();
            String cuid = DeviceInfo.getInstance().getDeviceId();
            String channelId = SdkConfig.getInstance().getPackageName();
            StringBuilder sb = new StringBuilder(defaultUserAgent);
            sb
                    // 最左边"bddoctor" + "/" 拼接自定义内容
                    .append(SCHEME).append("/")
                    .append(versionName).append("/")
                    // 拼接自定义数据
                    .append("paramers=");
            JSONObject jsonObject = new JSONObject();
            try {
                // putOpt skips null values, so a missing version or device id only drops that key;
                // a JSONException is printed and the object built so far is still appended.
                jsonObject.putOpt("scheme", SCHEME);
                jsonObject.putOpt("version", versionName);
                jsonObject.putOpt("cuid", cuid);
                jsonObject.putOpt("channel_id", channelId);
                jsonObject.putOpt("os", "android");
                jsonObject.putOpt("os_version", Build.VERSION.RELEASE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sb.append(jsonObject.toString());
            String userAgent = sb.toString();
            settings.setUserAgentString(userAgent);
        }
    }
}
