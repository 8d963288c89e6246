package com.baidu.doctordatasdk.extramodel;

/**
 * 浮动窗口配置项信息model
 */
public class HomePageFloatModel {

    /**
     * 1开启浮窗,0关闭
     */
    public int toastSwitch;

    /**
     * 本地版本
     */
    public int currentVersion;

    /**
     * 服务器新版本
     */
    public int onlineVersion;

    /**
     * 浮窗对应内容configId ,与bannerActivityData一致
     */
    public BannerActivityData config;
}
