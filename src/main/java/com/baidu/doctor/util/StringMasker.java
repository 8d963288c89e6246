package com.baidu.doctor.util;

/**
 * Hides part of a text (such as an ID number) behind a mask before it is shown.
 */
public class StringMasker {

    private StringMasker() {
    }

    /**
     * Replaces the characters from start (inclusive) to end (exclusive) with mask; a text too
     * short for the range is masked from start to its end, and one shorter than start is returned
     * as it is.
     */
    public static String mask(String text, int start, int end, String mask) {
        if (text.length() <= start) {
            return text;
        }
        return text.substring(0, start) + mask + text.substring(Math.min(end, text.length()));
    }
}
