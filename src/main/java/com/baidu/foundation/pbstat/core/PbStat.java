/*
 * Collects page-view, click and app-state events into key/value maps, adds common fields, turns
 * each into a JSON string and hands it to PvLogManager for storage. init wires everything up in
 * the main process: it stores the context and Transport, builds the ReportConfig, registers
 * ForegroundListener and starts LogService, and the other methods rely on that state. Activity
 * resumes keep currentPage and previousPage as shared static history that the other page events
 * read. uploadPendingLogs later reads the stored files and sends each through the Transport, and
 * UploadCallback decides whether the file is deleted or retried.
 */
package com.baidu.foundation.pbstat.core;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.foundation.pbstat.PvLogManager;
import com.baidu.foundation.pbstat.PvUtils;
import com.baidu.foundation.pbstat.config.ReportConfig;
import com.baidu.foundation.pbstat.util.NetworkUtil;
import com.baidu.foundation.pbstat.util.ProcessUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Entry point to PbStat
 */
public class PbStat {
    private static Context appContext;
    private static ReportConfig config;
    private static Transport transport;
    private static boolean firstLaunch;

    /**
     * Written by ForegroundListener and compared there, so each transition is handled only once.
     */
    static boolean inForeground;
    /**
     * Epoch milliseconds of the last move to the background, read by onAppForeground.
     */
    private static long backgroundTime;

    private static String currentPage = "";
    private static String previousPage = "";

    /**
     * Registered in init as both activity-lifecycle and component callbacks.
     */
    private static AppStateCallbacks lifecycleListener = new ForegroundListener();

    public static void init(Application application, Transport transport) {
        // Outside the main process nothing is set up, so the context, config and transport stay
        // null.
        if (ProcessUtil.isMainProcess(application)) {
            appContext = application.getApplicationContext();
            PbStat.transport = transport;
            // Makes the first activity resume after init emit APP_LAUNCH once.
            firstLaunch = true;
            config = new ReportConfig();
            application.registerActivityLifecycleCallbacks(lifecycleListener);
            application.registerComponentCallbacks(lifecycleListener);
            PvLogManager.init();
            // Runs after config is built, because the logging interval is read from it.
            LogService.startLogging(appContext, config.getInterval());
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static ReportConfig getConfig() {
        return config;
    }

    public static void logEvent(String eventId) {
        logClick(eventId, "");
    }

    public static void logClick(String eventId, String extra) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event_id", eventId);
        map.put("page_id", PvUtils.getPrefix(eventId));
        map.put("extra", extra);
        sendLog(false, ProtoType.BTN_CLICK, map);
    }

    public static void onActivityResume(FragmentActivity activity, String extend) {
        if (activity == null || !PvUtils.verifyCaller(FragmentActivity.class, "onResume")) {
            return;
        }
        String tag = PvUtils.buildTag(activity, extend);
        // Only a new tag shifts the history: resuming A and then B gives current B and previous A,
        // and resuming B again keeps previous A.
        if (!tag.equals(currentPage)) {
            previousPage = currentPage;
            currentPage = tag;
        }
        // APP_LAUNCH is logged before the page view of that first resume.
        if (firstLaunch) {
            firstLaunch = false;
            logAppLaunch();
        }
        logPv(PvStat.ACTIVITY_RESUME, currentPage, previousPage);
    }

    public static void onActivityPause(FragmentActivity activity, String extend) {
        if (activity == null || !PvUtils.verifyCaller(FragmentActivity.class, "onPause")) {
            return;
        }
        String tag = PvUtils.buildTag(activity, extend);
        // Pause and fragment events log their own tag but reuse the previous page tracked by
        // activity resumes; they never change currentPage.
        logPv(PvStat.ACTIVITY_PAUSE, tag, previousPage);
    }

    public static void onFragmentResume(Fragment fragment, String extend) {
        if (fragment == null || !PvUtils.verifyCaller(Fragment.class, "onResume")) {
            return;
        }
        String tag = PvUtils.buildTag(fragment, extend);
        logPv(PvStat.FRAGMENT_RESUME, tag, previousPage);
    }

    public static void onFragmentPause(Fragment fragment, String extend) {
        if (fragment == null || !PvUtils.verifyCaller(Fragment.class, "onPause")) {
            return;
        }
        String tag = PvUtils.buildTag(fragment, extend);
        logPv(PvStat.FRAGMENT_PAUSE, tag, previousPage);
    }

    static void onAppBackground() {
        backgroundTime = System.currentTimeMillis();
        logPv(PvStat.APP_BACKGROUND, currentPage, previousPage);
    }

    static void onAppForeground() {
        long delta = System.currentTimeMillis() - backgroundTime;
        // With the default of 30 seconds, a background gap of 45000 ms exceeds 30000, so a
        // launch-from-back record is logged before the foreground one.
        if (delta > (getConfig().getAppBgLaunchInterval() * 1000)) {
            logAppLaunchFromBack();
        }
        logPv(PvStat.APP_FOREGROUND, currentPage, previousPage);
    }

    private static void logAppLaunch() {
        logPv(PvStat.APP_LAUNCH, currentPage, previousPage);
    }

    private static void logAppLaunchFromBack() {
        logPv(PvStat.APP_LAUNCH_FROM_BACK, currentPage, previousPage);
    }

    private static void logPv(PvStat stat, String page, String prePage) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event_id", stat.getValue());
        map.put("page_name", page);
        map.put("pre_page_name", prePage);
        map.put("extra", "");
        sendLog(false, ProtoType.ACTIVITY, map);
    }

    /**
     * 补充时间戳、passId、版本号等公共参数后封装成json String，
     * 再调用{@link PvLogManager#postLog(String)} 记录，供上传使用
     *
     * @param immediate 未使用
     * @param protoType  log类型枚举
     * @param map  log类型必要的 参数
     *
     */
    private static void sendLog(boolean immediate, ProtoType protoType, HashMap<String, String> map) {
        // A null type, or a null or empty map, drops the event without logging anything.
        if (protoType == null || map == null || map.isEmpty()) {
            return;
        }

        // The common fields are written into the caller's map and overwrite any keys of the same
        // name.
        map.put("timeStamp", "" + System.currentTimeMillis());
        map.put("passId", transport.getAppId());
        map.put("app_version", PvUtils.getVersionName());
        String jsonString = PvUtils.buildParamsJson(protoType, map);

        if (PbStat.getConfig().isEnabled()) {
            Log.d("xsp", "SDK_JsonString：" + jsonString);
        }
        PvLogManager.postLog(jsonString);
    }

    public static void flush() {
        PvLogManager.flushLogs();
    }

    public static void uploadPendingLogs() {
        // Without a connection no file is touched, so every file waits for a later call.
        if (!NetworkUtil.isNetworkConnected()) {
            return;
        }
        File files = new File(PvLogManager.logDir);
        if (!files.isDirectory()) {
            return;
        }
        File[] list = files.listFiles();
        if (list == null) {
            return;
        }
        for (File item : list) {
            if (item == null) {
                continue;
            }
            String fileName = item.getName();
            if (PvLogManager.isFileAvailable(fileName)) {
                // Marked unavailable before the send, so a repeat call skips this file while its
                // upload is pending; UploadCallback deletes it on success or marks it available
                // again on failure.
                PvLogManager.setFileStatus(fileName, false);
                String content = PvUtils.readFileContent(fileName);
                // An empty file is deleted instead of uploaded.
                if (TextUtils.isEmpty(content)) {
                    PvLogManager.deleteFile(item);
                    continue;
                }
                int entryCount = content.split("$*#v").length;
                HashMap<String, String> map = new HashMap<>();
                map.put("clog", content);
                // The whole file goes out in one request under the clog key, and its entry count
                // travels with the callback.
                transport.send(
                        getConfig().getBaseUrl(),
                        map,
                        new UploadCallback(entryCount, item, fileName));
            }
        }
    }

}
