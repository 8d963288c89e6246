/* Stand-in for the client-update SDK's LogUtil (not the real library). */
package com.baidu.util;

/** Log settings of the client-update SDK: isSysoLog non-null sends its log to standard output. */
public class LogUtil {

    public static String isSysoLog;

    public static void log(String msg) {
        if (isSysoLog != null) {
            System.out.println("ClientUpdater: " + msg);
        }
    }
}
