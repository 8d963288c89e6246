/*
 * Text helpers: one colors the first occurrence of a substring inside a SpannableString, and the
 * other joins two string resources with a value between them.
 */
package com.baidu.doctor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * 文字染色类
 */
public class SpanUtils {

    /**
     * 高亮字符串
     */
    public static void highlightText(String text, String range, SpannableString span, int color) {
        // Only the first match is colored. For text "abcab" and range "ab", the span covers
        // indices 0 to 2. range must occur in text, and text must match the span's content,
        // because startIndex -1 is not a valid span start.
        int startIndex = text.indexOf(range);
        int endIndex = startIndex + range.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        span.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 连接字符
     */
    public static String joinStrings(Context context, int firstRid, String novidate, int secondId) {
        Resources resources = context.getResources();
        // The middle value is appended as is, so null becomes the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append(resources.getString(firstRid)).
                append(novidate).
                append(resources.getString(secondId));
        return sb.toString();
    }
}
