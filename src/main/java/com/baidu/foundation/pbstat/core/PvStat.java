/*
 * Defines the event ids for page-view and app-state records; PbStat.logPv writes getValue() into
 * the event_id field, so APP_LAUNCH is logged as "940006".
 */
package com.baidu.foundation.pbstat.core;

/**
 * Pv统计需要用到的一些常量
 */
public enum PvStat {
    /**
     * onResume
     */
    ACTIVITY_RESUME("940000"),
    /**
     * onPause
     */
    ACTIVITY_PAUSE("940001"),
    /**
     * Fragment onResume
     */
    FRAGMENT_RESUME("940002"),
    /**
     * Fragment onPause
     */
    FRAGMENT_PAUSE("940003"),
    /**
     * 进入后台
     */
    APP_BACKGROUND("940004"),
    /**
     * 回到前台
     */
    APP_FOREGROUND("940005"),
    /**
     * 冷启动，进程被杀后启动
     */
    APP_LAUNCH("940006"),
    /**
     * 热启动，在后台超过一定时间后回到前台
     */
    APP_LAUNCH_FROM_BACK("940007");

    /**
     * Fixed for each constant when it is built and never changed.
     */
    private String value;

    PvStat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
