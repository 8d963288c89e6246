/*
 * Logs an event to PbStat, ignoring null or empty names and sending any thrown exception to
 * CrashReporter.
 */
package com.baidu.doctor.utils;

import android.text.TextUtils;

import com.baidu.foundation.pbstat.core.PbStat;

public class PbStatReporter {
    public static void report(String event) {

        if (TextUtils.isEmpty(event)) {
            return;
        }

        try {
            PbStat.logEvent(event);
        } catch (Exception e) {
            CrashReporter.reportThrowable(e);
        }

    }
}
