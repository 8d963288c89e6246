package com.baidu.foundation.pbstat.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.foundation.pbstat.core.PbStat;

/**
 * The report settings kept across starts, in the app's private preferences.
 */
public class ConfigStore {

    private static final String PREFS_NAME = "pbstat_config";
    private static ConfigStore instance;

    private final SharedPreferences preferences;

    private ConfigStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Needs PbStat to hold the application context, which PbStat.init sets first. */
    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore(PbStat.getContext());
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
