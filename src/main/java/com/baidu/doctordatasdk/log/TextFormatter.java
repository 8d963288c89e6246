package com.baidu.doctordatasdk.log;

import android.text.TextUtils;

public class TextFormatter {
    /**
     * Returns a single space when <code>s</code> is empty but both
     * <code>s1</code> and <code>s2</code> are not; otherwise returns
     * <code>s</code> unchanged.
     */
    public static String replaceEmptyWithSpace(String s, String s1, String s2) {
        // Example: ("", "a", "b") gives " ". If either neighbour is empty, s is returned as is,
        // even when it is null.
        return TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2) ? " " : s;
    }
}
