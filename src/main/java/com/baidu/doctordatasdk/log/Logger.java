/*
 * Thin wrapper over android.util.Log that drops messages below a global threshold. Before logging,
 * it turns literal backslash-u hex escapes in messages into real characters. warnFormatted works
 * differently: it applies String.format, turns String[] arguments into bracketed lists and puts
 * the current thread id in front.
 */
package com.baidu.doctordatasdk.log;

import android.util.Log;

public class Logger {
    /**
     * Lowest priority that is written. With the default ERROR only error() logs; set it to
     * Log.DEBUG to also get debug, info and warn output, or to Log.VERBOSE for everything.
     */
    public static int level = Log.ERROR;

    public static void verbose(String tag, String message) {
        if (level <= Log.VERBOSE) {
            Log.v(tag, unescapeUnicode(message));
        }
    }

    public static void debug(String tag, String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, unescapeUnicode(message));
        }
    }

    public static void info(String tag, String message) {
        if (level <= Log.INFO) {
            Log.i(tag, unescapeUnicode(message));
        }
    }

    public static void warn(String tag, String message) {
        if (level <= Log.WARN) {
            Log.w(tag, unescapeUnicode(message));
        }
    }

    public static void warnFormatted(String tag, String message, Object... objects) {
        if (level <= Log.WARN) {
            Log.w(tag, formatMessage(message, objects));
        }
    }

    public static void warnThrowable(String tag, Throwable throwable) {
        if (level <= Log.WARN) {
            Log.w(tag, throwable);
        }
    }

    public static void error(String tag, String message) {
        if (level <= Log.ERROR) {
            Log.e(tag, unescapeUnicode(message));
        }
    }

    /**
     * Produces "[a, b, c]": the loop appends every element except the last with a separator, then
     * the last element closes the bracket; an empty array gives "[]".
     */
    private static String formatArray(String[] args) {
        if (args.length == 0)
            return "[]";
        int i = 0;
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (; i < args.length - 1; i++) {
            sb.append(args[i]).append(", ");
        }
        sb.append(args[i]).append("]");

        return sb.toString();
    }

    /**
     * Replaces String[] arguments in the caller's varargs array itself. For example, format "ids
     * %s" with the array {"1","2"} logs "[<thread id>] ids [1, 2]".
     */
    private static String formatMessage(String message, Object... objects) {
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof String[]) {
                objects[i] = formatArray((String[])objects[i]);
            }
        }
        String format = String.format(message, objects);
        return "[" + Thread.currentThread().getId() + "] " + format;
    }

    /**
     * Helper function to replace <code>\\u****</code> sequences with unicode
     * character (used for better log view)
     */
    public static String unescapeUnicode(String strIn) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int j;
        // Copies the text before each backslash-u and then tries to decode the next four
        // characters as hex. The escape for 0041 becomes "A", so a text of a, that escape and b
        // becomes "aAb".
        while((j = strIn.indexOf("\\u", i)) != -1) {
            sb.append(strIn.substring(i, j));
            // there is \\u****
            if (j + 5 < strIn.length()) {
                try {
                    sb.append((char) Integer.parseInt(
                            strIn.substring(j + 2, j + 6), 16));
                    i = j + 6;
                } catch (NumberFormatException e) {
                    // not a hex escape, keep the characters as they are
                    sb.append("\\u");
                    // Resumes scanning just past the kept backslash-u, so the four non-hex
                    // characters are copied as plain text.
                    i = j + 2;
                }
            } else {
                // we need at least 6 chars to unescape 1 unicode symbol
                i = j;
                break;
            }
        }
        sb.append(strIn.substring(i));
        return sb.toString();
    }

}
