package com.baidu.doctor.testsupport;

import android.content.Context;
import android.preference.PreferenceManager;

import backend.BackendServer;

import com.baidu.doctor.debug.DebugHostConfig;
import com.google.gson.Gson;

/**
 * The backend stand-in for tests: one server per JVM on a free loopback port, and the preference
 * writes that point the app at it. ApiRequest fixes its URLs the first time it loads in the JVM,
 * so every test of a run must see the same host: use this one server, and write the preferences
 * before DoctorApplication.onCreate runs (e.g. in a test Application's onCreate before
 * super.onCreate()).
 */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        return server;
    }

    /** The debug_host value as DebugModeManager.saveDebugHost writes it: SAM host, wise host, passport domain. */
    public static String debugHostJson() {
        DebugHostConfig config = new DebugHostConfig();
        config.info = new DebugHostConfig.HostInfo();
        config.info.account = server().url();
        config.info.passport = server().url();
        config.info.extra = "DOMAIN_QA";
        return new Gson().toJson(config, DebugHostConfig.class);
    }

    /** Writes debug_host and turns on the debug switch that makes DoctorApplication read it. */
    public static void pointAppAt(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("debug_host", debugHostJson())
                .putBoolean("debug_switch", true)
                .commit();
    }
}
