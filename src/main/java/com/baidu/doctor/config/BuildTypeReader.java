/*
 * Reads the buildType string from the application's manifest meta-data, using the context from
 * DoctorApplication.getInstance(). The constructor loads it once, and getBuildType loads again
 * whenever the stored value is null or empty, so a failed read is retried on each call.
 */
package com.baidu.doctor.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.doctor.DoctorApplication;

public class BuildTypeReader {

    private String buildType;

    public BuildTypeReader() {
        loadBuildType();
    }

    private void loadBuildType() {
        Bundle bundle = readMetaData();
        if (null != bundle) {
            buildType = bundle.getString("buildType");
        }
    }

    public String getBuildType() {
        if (TextUtils.isEmpty(buildType)) {
            loadBuildType();
        }

        return buildType;
    }

    public Bundle readMetaData() {
        Context context = DoctorApplication.getInstance();
        String pkgName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and loadBuildType then
            // leaves buildType as it was.
            return appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
