/*
 * Lists the log categories, each carrying a numeric code string; toString returns that code, so
 * concatenating BTN_CLICK yields "300" rather than the constant name.
 */
package com.baidu.foundation.pbstat.core;

public enum ProtoType {
    /**
     * 通用（没有prototype的时候用这个就行了）
     */
    DAILY_LIVING("100"),
    /**
     * APP崩溃及异常
     */
    EXCEPTION("200"),

    /**
     * 按钮点击
     */
    BTN_CLICK("300"),
    /**
     * 卡片展示
     */
    CARD_SHOW("310"),
    /**
     * 通用分享
     */
    SHARE("400"),
    /**
     * 活动相关
     */
    ACTIVITY("500"),
    /**
     * Push行为、GUP相关
     */
    PUSH("600"),
    /**
     * 活动预约相关
     */
    APPOINTMENT("700"),
    /**
     * 实锤相关
     */
    REAL_THEME("800"),
    /**
     * 其他
     */
    OTHER("900");

    /**
     * Set by the constructor; it is the only value toString exposes.
     */
    private String code;

    private ProtoType(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }

}
