/* Stand-in for the app-monitoring SDK's HttpMonitorBase: base of an HTTP monitor, whose reports are
   kept in memory and written to the log (not the real library). */
package com.baidu.matt.APPMonitor;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A monitor installs its hooks in start and removes them in stop; the hooks report through the
 * report methods.
 */
public abstract class HttpMonitorBase {

    private static final String TAG = "HttpMonitor";
    private static final int MAX_REPORTS = 100;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final List<String> reports = new ArrayList<>();

    public abstract void start();

    public abstract void stop();

    /** Runs work off the calling thread, one task at a time. */
    public static void asyncExec(Runnable task) {
        executor.execute(task);
    }

    public void reportHttpError(String url, int httpCode, String message, String requestInfo) {
        addReport("http", url, httpCode, message, requestInfo);
    }

    public void reportBusinessRrror(String url, int status, String message, String requestInfo) {
        addReport("business", url, status, message, requestInfo);
    }

    /** A successful envelope is reported when it carries no "data" member. */
    public void checkAndReportHttpDataError(String url, String requestInfo, JSONObject response) {
        if (!response.has("data")) {
            addReport("data", url, 0, "no data", requestInfo);
        }
    }

    private static synchronized void addReport(String kind, String url, int code, String message, String requestInfo) {
        String report = kind + " " + code + " " + url + " " + message + " " + requestInfo;
        if (reports.size() == MAX_REPORTS) {
            reports.remove(0);
        }
        reports.add(report);
        Log.w(TAG, report);
    }
}
