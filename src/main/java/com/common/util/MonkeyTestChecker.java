package com.common.util;

import android.app.ActivityManager;

/**
 * Tells whether the app is being driven by the monkey stress tester, so that screens can skip
 * actions that leave the app (payments, shares, sign-out).
 */
public class MonkeyTestChecker {

    public static boolean isMonkeyTest() {
        return ActivityManager.isUserAMonkey();
    }
}
