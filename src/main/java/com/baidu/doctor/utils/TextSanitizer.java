/*
 * Finds and removes the characters that isInvalidChar rejects: control characters below space
 * other than NUL, tab, newline and carriage return; every UTF-16 surrogate unit; and U+FFFE and
 * U+FFFF. Because both halves of a surrogate pair are rejected, characters outside the Basic
 * Multilingual Plane, such as emoji, are removed too. removeInvalidChars scans first, so clean
 * input comes back as the same string without being copied.
 */
package com.baidu.doctor.utils;

import android.widget.EditText;

/**
 * Utilities for validating and sanitizing edit field text.
 */
public class TextSanitizer {
    /**
     * Throws NullPointerException on null; removeInvalidChars checks for null before it calls
     * this.
     */
    public static boolean containsInvalidChar(String input) {
        int inputLength = input.length();
        for (int i = 0; i < inputLength; i++) {
            if (isInvalidChar(input.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInvalidChar(char value) {
        if (value == '\0' ||
            value == '\t' ||
            value == '\n' ||
            value == '\r') {
            // NUL, tab, new line and carriage return are allowed
            return false;
        }
        // For example, 0x1B (escape) is invalid, while 0x7F (delete) is allowed because it is not
        // below 0x20.
        if (value < (char) 0x80) {
            // other control characters below SPACE (0x20) are invalid
            return value < 0x20;
        } else if (value < (char) 0xd800) {
            return false;
        } else if (value < (char) 0xdc00) {
            // high surrogate, 0xD800..0xDBFF
            return true;
        } else if (value < (char) 0xe000) {
            // low surrogate, 0xDC00..0xDFFF
            return true;
        } else if (value <= (char) 0xfffd) {
            return false;
        }
        // 0xFFFE and 0xFFFF
        return true;
    }

    /**
     * Null becomes an empty string; a, U+0001, b becomes ab.
     */
    public static String removeInvalidChars(String s) {
        if (s == null) {
            s = "";
        } else if (containsInvalidChar(s)) {
            int len = s.length();
            StringBuilder newString = null;
            for (int i = 0; i < len; i++) {
                char currChar = s.charAt(i);
                if (! isInvalidChar(currChar)) {
                    if (newString == null) {
                        // Created only when the first valid character is met; if every character
                        // is invalid it stays null and the result is an empty string.
                        newString = new StringBuilder(s.length());
                    }
                    newString.append(currChar);
                }
            }
            if (newString == null) {
                s = "";
            } else {
                s = newString.toString();
            }
        }
        return s;
    }

    public static void addInvalidCharWatcher(final EditText editText) {
        editText.addTextChangedListener(new InvalidCharWatcher(editText));
    }
}
