/* Stand-in for the wallet SDK's AccountManager: the wallet's copy of the sign-in token (not the real library). */
package com.baidu.wallet.base.datamodel;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the token the wallet works with in the preferences file "wallet_account". */
public class AccountManager {

    private static AccountManager instance;
    private final SharedPreferences prefs;

    private AccountManager(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences("wallet_account", Context.MODE_PRIVATE);
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    public void saveBdussOrToken(int type, String token) {
        prefs.edit().putInt("login_type", type).putString("token", token).commit();
    }

    public void logout() {
        prefs.edit().clear().commit();
    }
}
