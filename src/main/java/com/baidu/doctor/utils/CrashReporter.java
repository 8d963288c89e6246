package com.baidu.doctor.utils;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.doctor.AppConfig;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.basic.crash.CrashUploadService;
import com.baidu.doctor.basic.crash.DoctorException;

public class CrashReporter {

    private static CrashReporter instance = null;

    private CrashReporter() {
    }

    /**
     * Lazily creates a single shared instance, locking only on the first calls.
     */
    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }

        return instance;
    }

    /**
     * To initialize CrabSDK. After initialization, you are allowed to
     * call some SDK functions to set some crab behaviors.
     *
     * @param appKey key passed to CrabSDK.init
     */
    public void init(String appKey) {
        // init userInfo
        String uid = AppPreferences.getInstance().getUserLastLoginUid();
        // Expects a non-null uid. The uid is set only when one is stored, and before init.
        if (!uid.equals("")) {
            CrabSDK.setUid(uid);
        }
        // init SDK
        CrabSDK.init(DoctorApplication.getInstance(), appKey);
    }

    /**
     * This method sets some default behaviors for CrabSDK, you can call SDK functions here to
     * customize SDK behaviors according to your needs.
     */
    public void configure() {
        // some default settings
        CrabSDK.setCollectScreenshot(true);
        // The crash channel is set from the user-agent value, not from AppEnvUtil.getChannel.
        CrabSDK.setChannel(AppConfig.userAgent);
        CrabSDK.setSendPrivacyInformation(true);
        CrabSDK.setUploadCrashOnlyWifi(false);
        CrabSDK.setUploadLimitOfSameCrashInOneday(-1);
    }

    /**
     * 上报不抛出异常的错误日志， 抛出异常请使用reportThrowable
     * @param msg
     */
    public static void reportMessage(String msg) {
        // Wraps the message in a DoctorException so it follows the same upload path, with an empty
        // exception name.
        DoctorException e = new DoctorException(msg);
        reportThrowable(e, "");
    }

    /**
     * 上报不抛出异常的错误日志， 需要设置异常的name，请使用reportThrowable(Throwable ex, String exceptionName)
     * @param throwable
     * @param exceptionName
     */
    public static void reportThrowable(Throwable throwable, String exceptionName) {
        // Queued to CrashUploadService instead of being thrown.
        CrashUploadService.enqueueReport(DoctorApplication.getInstance(), throwable, exceptionName);
    }

    /**
     * 上报捕捉到的异常，没有自定义异常名称
     * @param throwable
     */
    public static void reportThrowable(Throwable throwable) {
        reportThrowable(throwable, "");
    }
}
