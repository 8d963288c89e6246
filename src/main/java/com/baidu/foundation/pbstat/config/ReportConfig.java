/*
 * Holds the reporting settings, each read once from ConfigStore with a fallback default when an
 * instance is built; PbStat creates one in init and hands it out through getConfig.
 */
package com.baidu.foundation.pbstat.config;

/**
 * 日志配置选项
 */

public class ReportConfig {

    private int interval = ConfigStore.getInstance().getInt("pb_report_interval", 3);

    private int fileSize = ConfigStore.getInstance().getInt("pb_report_file_size", 100);

    /**
     * 本地基础URL，可以通过'setBaseUrl'设置
     */
    private String baseUrl = ConfigStore.getInstance().getString("pb_report_base_url", "");

    /**
     * In seconds: PbStat multiplies it by 1000 and compares it with a millisecond gap, so the
     * default 30 means 30000 ms.
     */
    private int appBgLaunchInterval = ConfigStore.getInstance().getInt("pb_report_app_bg_launch_interval", 30);

    /**
     * 设置远程基础URL，更新配置并且覆盖到本地
     *
     * @param baseUrl baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        ConfigStore.getInstance().putString("pb_report_base_url", baseUrl);
        this.baseUrl = baseUrl;
    }

    public int getInterval() {
        return interval;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getAppBgLaunchInterval() {
        return appBgLaunchInterval;
    }

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
