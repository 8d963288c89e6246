/*
 * Delivers a Throwable and an optional message to a background IntentService, which prepends the
 * message to the throwable's detail message and uploads it through CrabSDK. enqueueReport only
 * packs both values into Intent extras on the caller's thread, and onHandleIntent reads them back
 * on the service's worker thread.
 */
package com.baidu.doctor.basic.crash;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.crabsdk.CrabSDK;

import java.io.Serializable;
import java.lang.reflect.Field;

public class CrashUploadService extends IntentService {

    public CrashUploadService() {
        super("CrashUploadService");
    }

    public static void enqueueReport(Context context, Throwable caused, String msg) {
        Intent intent = new Intent(context, CrashUploadService.class);
        intent.putExtra("extra_msg", msg);
        intent.putExtra("key_exception", caused);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String msg = intent.getStringExtra("extra_msg");
        Serializable extra = intent.getSerializableExtra("key_exception");
        // A missing extra, or one that is not a Throwable, ends the request quietly and nothing is
        // uploaded.
        if (extra == null || !(extra instanceof Throwable)) {
            return;
        }
        Throwable caused = (Throwable) extra;
        // Example: msg "login failed" and original message "timeout" give "login failed\ntimeout".
        // A null original message gives "login failed\nnull". An empty or null msg leaves the
        // throwable as it was.
        prependDetailMessage(caused, msg);
        try {
            // Upload errors are swallowed, so a failed report cannot crash the service.
            CrabSDK.uploadException(caused);
        } catch (Exception e) {
            // Ignore
        }
    }

    private static void prependDetailMessage(Throwable t, String msg) {
        if (t == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // set Throwable.detailMessage via reflection
        try {
            // Writes Throwable's private field directly. If the field cannot be found or set, the
            // reflective exception is ignored and the message stays unchanged.
            Field field = Throwable.class.getDeclaredField("detailMessage");
            field.setAccessible(true);
            field.set(t, msg + "\n" + t.getMessage());
        } catch (Exception e) {
            // ignore
        }
    }
}
