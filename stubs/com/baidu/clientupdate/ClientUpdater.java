/* Stand-in for the client-update SDK's ClientUpdater: asks an update server, if one is set (not the real library). */
package com.baidu.clientupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Update checks. With an update server set (setCheckUrl; the stand-in knows none of its own) a
 * check is an HTTP GET of that URL with osname, typeid, from, package, versioncode, versionname and
 * launched (1 for the launch-time check) as query parameters; the answer is a JSON object with a
 * "clientupdate" object (see ClientUpdateInfo) and an optional "rule" object. Without one, every
 * check completes with no update. The callbacks run on the main thread.
 */
public class ClientUpdater {

    private static ClientUpdater instance;
    private static String checkUrl;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean useCfg;
    private String osName;
    private String typeId;
    private String from;

    private ClientUpdater(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ClientUpdater(context);
        }
        return instance;
    }

    /** The update server's check URL, or null for none. */
    public static synchronized void setCheckUrl(String url) {
        checkUrl = url;
    }

    public void setUseCFG(boolean useCfg) {
        this.useCfg = useCfg;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void checkUpdate(IClientUpdaterCallback callback) {
        check(callback, false);
    }

    public void appLaunchedCheckUpdate(IClientUpdaterCallback callback) {
        check(callback, true);
    }

    private void check(final IClientUpdaterCallback callback, final boolean launched) {
        final String url;
        synchronized (ClientUpdater.class) {
            url = checkUrl;
        }
        // Without a URL from setCheckUrl, this stub makes no network request and reports
        // onCompleted(null, null), meaning no update, on the main thread. The SDK instead asks its
        // own update service.
        if (url == null) {
            LogUtil.log("no update server set: no update");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCompleted(null, null);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(callback, url, launched);
            }
        }, "ClientUpdater").start();
    }

    private void fetch(final IClientUpdaterCallback callback, String url, boolean launched) {
        final JSONObject answer;
        try {
            answer = new JSONObject(get(buildUrl(url, launched)));
        } catch (IOException | JSONException e) {
            LogUtil.log("check failed: " + e);
            final JSONObject error = new JSONObject();
            try {
                error.put("error", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
                // a String value is always accepted
            }
            final boolean notAnswered = e instanceof IOException;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (notAnswered) {
                        callback.onException(error);
                    } else {
                        callback.onError(error);
                    }
                }
            });
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFetched(answer);
                JSONObject info = answer.optJSONObject("clientupdate");
                if (info == null) {
                    callback.onError(answer);
                    return;
                }
                JSONObject rule = answer.optJSONObject("rule");
                callback.onCompleted(new ClientUpdateInfo(info), rule == null ? null : new RuleInfo(rule));
            }
        });
    }

    private String buildUrl(String url, boolean launched) {
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("osname", orEmpty(osName))
                .appendQueryParameter("typeid", orEmpty(typeId))
                .appendQueryParameter("from", orEmpty(from))
                .appendQueryParameter("usecfg", useCfg ? "1" : "0")
                .appendQueryParameter("package", context.getPackageName())
                .appendQueryParameter("launched", launched ? "1" : "0");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            builder.appendQueryParameter("versioncode", String.valueOf(info.versionCode))
                    .appendQueryParameter("versionname", orEmpty(info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.log("own package not found: " + e);
        }
        return builder.build().toString();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
