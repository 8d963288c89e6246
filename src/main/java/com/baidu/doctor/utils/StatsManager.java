/*
 * Sets up StatService and reports events to it. initChannel reads the channel from the channel
 * asset, keeps the first channel ever stored in AppPreferences, and passes both values to
 * StatService and the data SDK. The event methods tag each event with the signed-in passport uid
 * or the fixed label "pass".
 */
package com.baidu.doctor.utils;

import android.content.Context;

import com.baidu.doctor.AppConfig;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctordatasdk.SdkConfig;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.common.util.Tools;

public class StatsManager {

    private static StatsManager instance = null;


    private StatsManager() {
    }

    public static StatsManager getInstance() {
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager();
                }
            }
        }
        return instance;
    }



    public void setAppKey(String key) {
        StatService.setAppKey(key);
    }

    /**
     * 初始化当前版本渠道号
     */
    public void initChannel() {

        String channel ;
        channel = AssetUtils.readAssetFirstLine("channel");

        // 默认取assets里的，如果为空则使用默认channel
        AppConfig.userAgent = Tools.isEmpty(channel) ? "default" : channel;


        // userAgent is this build's channel while channel stays the first one stored; for example
        // an install first from asset channel A and later updated to B gets userAgent B and
        // channel A.
        if(!Tools.isEmpty(AppPreferences.getInstance().getUserFirstChannel())) {
            AppConfig.channel = AppPreferences.getInstance().getUserFirstChannel();
        } else {
            AppPreferences.getInstance().setUserFirstChannel(AppConfig.userAgent);
            AppConfig.channel = AppConfig.userAgent;
        }

        //发送渠道号给百度统计服务器
        StatService.setAppChannel(DoctorApplication.getInstance(), AppConfig.userAgent, true);

        SdkConfig.getInstance().setPackageAndHost(AppConfig. userAgent, AppConfig.channel);
    }


    /**
     * Each call counts one occurrence of the event, labelled with the session uid when signed in.
     */
    public void onEventWithSession(Context context, String event) {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account != null) {
            StatService.onEvent(context, event, account.uid, 1);
        } else {
            StatService.onEvent(context, event, "pass", 1);
        }
    }



    /**
     * errorMsg becomes the label of a fixed errorLog event.
     */
    public void logError(Context context, String errorMsg) {
        StatService.onEvent(context, "errorLog", errorMsg);
    }

}
