/*
 * A lazily created singleton that reports whether hot patching is enabled, reading private
 * preferences fresh on each call.
 */
package com.baidu.doctor.utils.hotfix;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.doctor.DoctorApplication;

public class HotfixConfig {

    private Context context;

    private HotfixConfig() {
        context = DoctorApplication.getInstance().getApplicationContext();
    }

    public boolean isEnabled() {
        SharedPreferences sp = context.getSharedPreferences("pref_hot_fix_config", Context.MODE_PRIVATE);
        // A missing key defaults to 1, so patching stays on unless a value other than 1 is stored.
        return sp.getInt("key_is_open", 1) == 1;
    }

    /**
     * The JVM initializes the holder on the first getInstance call, thread-safely.
     */
    private static class InstanceHolder {
        private static final HotfixConfig INSTANCE = new HotfixConfig();
    }

    public static HotfixConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
