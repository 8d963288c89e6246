/*
 * Returns a string's last character as a string; null or empty input gives empty.
 */
package com.baidu.doctor.text;

import android.text.TextUtils;

public class LastCharHelper {

    public static String lastChar(String text) {
        String str = "";
        if (!TextUtils.isEmpty(text)) {
            str = text.substring(text.length() - 1);
        }
        return str;
    }
}
