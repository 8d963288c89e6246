/*
 * Converts a list of strings to JSON array text and back again using org.json.
 */
package com.baidu.doctor.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonArrayUtil {
    /**
     * String数组转换成json字符串
     */
    public static String toJsonString(List<String> list) {
        String str = "";
        // Null gives an empty string, while an empty list gives "[]", and parseJsonStringList
        // reads both back as an empty list.
        if (list == null) {
            return str;
        }

        JSONArray array = new JSONArray();
        for (String l : list) {
            array.put(l);
        }

        str = array.toString();

        return str;
    }

    /**
     * json字符串转成String数组
     */
    public static List<String> parseJsonStringList(String jsonString) {
        List<String> list = new ArrayList<String>();
        // Empty entries are dropped, so ["a","","b"] parses to a and b, and a non-string entry
        // such as 5 comes back as "5". Text that is not a JSON array is reported to CrashReporter
        // together with the input and yields an empty list.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONArray array = new JSONArray(jsonString);
                int size = array.length();
                for (int i = 0; i < size; ++i) {
                    String x = array.optString(i);
                    if (!TextUtils.isEmpty(x)) {
                        list.add(x);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.reportThrowable(e, jsonString);
            }
        }
        return list;
    }
}
