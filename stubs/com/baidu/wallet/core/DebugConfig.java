/* Stand-in for the wallet SDK's DebugConfig (not the real library). */
package com.baidu.wallet.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The wallet's debug settings, in the preferences file "wallet_debug": the debug flag and the
 * sign-in host of the wallet's login page ("wallet_passport_host", empty until one is written;
 * the stand-in has no host of its own).
 */
public class DebugConfig {

    private static DebugConfig instance;
    private final SharedPreferences prefs;

    private DebugConfig(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences("wallet_debug", Context.MODE_PRIVATE);
    }

    public static synchronized DebugConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DebugConfig(context);
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        prefs.edit().putBoolean("debug", debug).commit();
    }

    public String getWalletPassportHost() {
        return prefs.getString("wallet_passport_host", "");
    }
}
