/*
 * Holds process-wide static values: session and domain fields that other code can reassign at
 * runtime, fixed preference and page-argument keys, sample tip and image slots, four sealed keys,
 * and a helper that broadcasts new-info counts. The sealed keys are computed once, when the class
 * first initializes, and every reader shares the same values.
 */
package com.baidu.doctor.utils;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.DoctorApplication;
import com.baidu.sapi2.utils.enums.Domain;
import com.common.util.CipherUtils;

/**
 * 存放常量
 */
public class AppConstants {

    public static String passportDomain = "";

    public static Domain currentDomain = null;

    /**
     * Not final, like the other lowercase String fields here, so any code may replace it and every
     * reader then sees the new value.
     */
    public static String defaultDomainKey = "DOMAIN_QA";
    public static String sessionUsername = "";
    public static String shareTitle = "";
    public static String sessionToken = "";
    public static String defaultUsernameKey = "default_doctor_username";
    public static String defaultDisplayNameKey = "default_doctor_displayname";
    public static String separator = "#";

    public static String tabTitleKey = "tab_title";
    /** Argument of the doctor-status pages: which help page their help link opens. */
    public static final String KEY_PAGE_TYPE = "page_type";
    /** Argument of the uncommitted-status page: 0 not yet handed in, 1 to be changed. */
    public static final String KEY_DOCTOR_STATUS = "doctor_status";

    public static String sampleTip1 = "";
    public static String sampleImage1 = "";
    public static String sampleTip2 = "";
    public static String sampleImage2 = "";
    public static String sampleTip3 = "";
    public static String sampleImage3 = "";

    /**
     * Each sealed key is produced by CipherUtils.decrypt during static initialization, so if
     * decrypt throws, AppConstants fails to initialize and every later use of the class fails with
     * it.
     */
    public static final String sealedKeyOne = CipherUtils.decrypt("4df050147fa019f33c306750f7baa6d5");
    public static final String sealedKeyTwo = CipherUtils.decrypt("4028a6cf513cd1d16fd4acdb49918b269e2515d088f88541");
    public static final String sealedKeyThree = CipherUtils.decrypt("8157d9aa055d502724f8fdf91c1374e57357de1e527891bd2fde65d2917aa9e29e2515d088f88541");
    public static final String sealedKeyFour = CipherUtils.decrypt("c832fe6f38a01d8066960c4be5745c58274b7c310173439fc5c2cf6dfce231a69e2515d088f88541");

    public static final Boolean enabledFlag = true;
    public static final Boolean disabledFlag = false;

    public static String cachedMessage = "";

    /**
     * Sends an app-wide broadcast with the action com.baidu.doctor.newInfo, with type and number
     * as the int extras newInfoType and newInfoNumber. Receivers must register for that exact
     * action and read those keys. The application instance is the sender, so no Activity is
     * needed.
     */
    public static void sendNewInfoBroadcast(int type, int number) {
        Intent intent = new Intent("com.baidu.doctor.newInfo");
        Bundle bundle = new Bundle();
        bundle.putInt("newInfoType", type);
        bundle.putInt("newInfoNumber", number);
        intent.putExtras(bundle);
        DoctorApplication.getInstance().sendBroadcast(intent);
    }

}
