/*
 * Static holders shared across the SDK: a timer Handler and a pending-entry count.
 */
package com.baidu.foundation.pbstat.util;

import android.os.Handler;

/**
 * 一些SDK内部使用的变量的holder
 *
 */
public class SharedState {

    static Handler timerHandler = new TimerHandler();

    public static int pendingCount = 0;
}
