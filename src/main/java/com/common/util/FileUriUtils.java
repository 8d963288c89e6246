package com.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * Hands the app's files to other apps (camera, crop, installer): a content URI from the app's
 * file provider on Android 7 and later, a file URI before, with read/write grants.
 */
public class FileUriUtils {

    /** The authority of the file provider declared in the manifest. */
    public static final String AUTHORITY = "com.baidu.doctor.fileprovider";

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Lets every app that can handle the intent read and write the file, and returns the intent.
     */
    public static Intent grantFileUriToApps(Context context, File file, Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri = getFileUri(context, file);
        List<ResolveInfo> handlers = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : handlers) {
            context.grantUriPermission(info.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return intent;
    }

    /** Sets the file as the intent's data with the given MIME type, readable by the receiver. */
    public static void attachFileUriWithType(Context context, File file, Intent intent, String type) {
        intent.setDataAndType(getFileUri(context, file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
