/*
 * Checks whether WeChat or QQ is installed by asking the package manager for each one's package
 * name.
 */
package com.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.doctor.DoctorApplication;

/**
 * Tells whether the apps that the share targets go through are installed.
 */
public class AppInstallChecker {

    static final String WEIXIN_PACKAGE = "com.tencent.mm";
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isWeixinInstalled() {
        return isInstalled(WEIXIN_PACKAGE);
    }

    public static boolean isQQInstalled() {
        return isInstalled(QQ_PACKAGE);
    }

    /**
     * An app counts as installed when getPackageInfo finds the package. NameNotFoundException is
     * the only failure that yields false.
     */
    private static boolean isInstalled(String packageName) {
        Context context = DoctorApplication.getInstance();
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
