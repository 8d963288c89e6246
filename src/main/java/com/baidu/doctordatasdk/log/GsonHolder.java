/*
 * Lazily builds one shared Gson; synchronized so racing first calls create only one.
 */
package com.baidu.doctordatasdk.log;

import com.google.gson.Gson;

public class GsonHolder {
    private static Gson gson;

    public static synchronized Gson getGson() {
        if(gson == null) gson = new Gson();
        return gson;
    }
}
