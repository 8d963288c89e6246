/* Stand-in for the sign-in SDK's SapiAccountManager: keeps the signed-in account (not the real library). */
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Holds the signed-in account in the preferences file "sapi_account", so isLogin()/getSession()
 * survive a restart; logout forgets it. The account name last signed in on this device is kept
 * after logout for device login. Nothing is known before init().
 */
public class SapiAccountManager {

    private static final String PREFS = "sapi_account";
    private static final String KEY_DEVICE_ACCOUNT = "device_account";

    private static final SapiAccountManager instance = new SapiAccountManager();
    private static SilentShareListener silentShareListener;
    private static ReceiveShareListener receiveShareListener;

    private final SecureRandom random = new SecureRandom();
    private SapiConfiguration configuration;
    private SapiAccountService accountService;

    /** Told when another app's login was taken over silently. */
    public interface SilentShareListener {
        void onSilentShare();
    }

    /** Told when another app shared its login. */
    public interface ReceiveShareListener {
        void onReceiveShare();
    }

    public static SapiAccountManager getInstance() {
        return instance;
    }

    public static void registerSilentShareListener(SilentShareListener listener) {
        silentShareListener = listener;
    }

    public static void unregisterSilentShareListener() {
        silentShareListener = null;
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
        receiveShareListener = listener;
    }

    public synchronized void init(SapiConfiguration configuration) {
        this.configuration = configuration;
        this.accountService = new SapiAccountService(this);
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public boolean isLogin() {
        return getSession() != null;
    }

    /** The signed-in account, or null. */
    public synchronized SapiAccount getSession() {
        SharedPreferences prefs = prefs();
        if (prefs == null || TextUtils.isEmpty(prefs.getString("bduss", null))) {
            return null;
        }
        SapiAccount account = new SapiAccount();
        account.uid = prefs.getString("uid", null);
        account.bduss = prefs.getString("bduss", null);
        account.displayname = prefs.getString("displayname", null);
        account.username = prefs.getString("username", null);
        return account;
    }

    /** One field of the session by name ("uid", "bduss", "displayname", "username"), or null. */
    public String getSession(String key) {
        SapiAccount account = getSession();
        if (account == null) {
            return null;
        }
        if ("uid".equals(key)) {
            return account.uid;
        } else if ("bduss".equals(key)) {
            return account.bduss;
        } else if ("displayname".equals(key)) {
            return account.displayname;
        } else if ("username".equals(key)) {
            return account.username;
        }
        return null;
    }

    public synchronized void logout() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove("uid").remove("bduss").remove("displayname").remove("username").commit();
        }
    }

    /**
     * Signs the named account in: its uid follows from the name (the same name always gets the same
     * uid), the BDUSS is new for each sign-in. Returns null before init().
     */
    synchronized SapiAccount login(String accountName) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return null;
        }
        byte[] token = new byte[24];
        random.nextBytes(token);
        prefs.edit()
                .putString("uid", uidOf(accountName))
                .putString("bduss", String.format("%048x", new BigInteger(1, token)))
                .putString("displayname", accountName)
                .putString("username", accountName)
                .putString(KEY_DEVICE_ACCOUNT, accountName)
                .commit();
        return getSession();
    }

    /** The account last signed in on this device, kept across logout; null if none. */
    synchronized String getDeviceAccount() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_DEVICE_ACCOUNT, null);
    }

    static String uidOf(String accountName) {
        return new BigInteger(1, md5(accountName)).shiftRight(68).toString();
    }

    static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private SharedPreferences prefs() {
        return configuration == null ? null
                : configuration.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
