/*
 * Rate limiter for clicks: tryClick returns true and records the time only when at least
 * intervalMillis, 500 ms, has passed since the last accepted click.
 */
package com.baidu.doctor.basic.c.throttle;

/**
 *
 * 避免重复点击
 */

public class ClickThrottle {
    private long lastClickTime;
    private long intervalMillis = 500;//两次点击的时间间隔（单位：毫秒）

    public boolean tryClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime unchanged; after an accepted click at 1000, a click
        // at 1300 is rejected and one at 1500 is accepted. The first call passes because
        // lastClickTime starts at 0.
        if (currentClickTime - lastClickTime >= intervalMillis) {
            lastClickTime = currentClickTime;
            flag = true;
        }

        return flag;
    }
}
