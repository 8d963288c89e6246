/*
 * Treats a debug host config as complete only when it and its info are non-null and account,
 * passport and extra are all non-empty.
 */
package com.baidu.doctor.utils;

import android.text.TextUtils;

import com.baidu.doctor.debug.DebugHostConfig;

public class DataValidator {

    public static boolean isComplete(DebugHostConfig config) {
        // TextUtils.isEmpty treats null and "" alike, so a missing field fails the check either
        // way.
        if (config != null && config.info != null &&
                !TextUtils.isEmpty(config.info.account) &&
                !TextUtils.isEmpty(config.info.passport) &&
                !TextUtils.isEmpty(config.info.extra)) {
            return true;
        } else {
            return false;
        }
    }

}
