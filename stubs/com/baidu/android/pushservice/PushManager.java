/* Stand-in for the push SDK's PushManager: binds this device and tells the app's receiver (not the real library). */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Binding to the push service. The channel id is made once per install and kept in the
 * preferences file "push_service"; the user id and app id follow from the API key the app gives,
 * whatever it is (the service is not asked to check it). The result goes to the app's receiver as
 * the broadcast the service would send: ACTION_RECEIVE with METHOD_BIND or METHOD_UNBIND, sent to
 * this package.
 */
public class PushManager {

    private static final String PREFS = "push_service";
    private static final SecureRandom random = new SecureRandom();

    public static void startWork(Context context, int loginType, String apiKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent result = resultIntent(app, PushMessageReceiver.METHOD_BIND);
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String channelId = prefs.getString("channel_id", null);
        if (channelId == null) {
            channelId = new BigInteger(62, random).toString();
        }
        prefs.edit().putString("channel_id", channelId).putBoolean("bound", true).commit();
        result.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        result.putExtra(PushMessageReceiver.EXTRA_APP_ID, digits(String.valueOf(apiKey), 24));
        result.putExtra(PushMessageReceiver.EXTRA_USER_ID, digits(apiKey + ":" + channelId, 62));
        result.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
        app.sendBroadcast(result);
    }

    /** Unbinds; the receiver's onUnbind is told, when the device was bound. */
    public static void stopWork(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean("bound", false)) {
            prefs.edit().putBoolean("bound", false).commit();
            Intent result = resultIntent(app, PushMessageReceiver.METHOD_UNBIND);
            result.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
            app.sendBroadcast(result);
        }
    }

    private static Intent resultIntent(Context app, String method) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(app.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, method);
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, new BigInteger(40, random).toString(16));
        return intent;
    }

    /** A decimal id of the given bit length, derived from the text. */
    private static String digits(String text, int bits) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, md5).shiftRight(128 - bits).toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
