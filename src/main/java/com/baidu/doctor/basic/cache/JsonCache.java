/*
 * Keeps a static map of JSON objects keyed by string. reload sets the loading flag, passes
 * parseFile's result to clearCache, which empties the map whatever its argument, and then resets
 * the flag.
 */
package com.baidu.doctor.basic.cache;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class JsonCache {

    private static volatile boolean loading;
    private static HashMap<String, JSONObject> cache = new HashMap<>(80);

    public static void reload() {
        loading = true;
        File source = new File("");
        clearCache(parseFile(source));
        loading = false;
    }

    // 未实现，始终返回null
    private static JSONObject parseFile(File source) {
        return null;
    }

    private static void clearCache(JSONObject json) {
        cache.clear();
    }

}
