/*
 * Answers two questions about the app's environment. It checks whether a given package owns the
 * activity on top of the most recent task, and reads which distribution channel the bundled assets
 * name.
 */
package com.baidu.doctor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctordatasdk.log.Logger;

import java.util.List;

public class AppEnvUtil {
    private static final String TAG = AppEnvUtil.class.getSimpleName();

    private static String channel;

    private static String cacheDir =  Environment.getExternalStorageDirectory() + "/" +
            DoctorApplication.getInstance().getPackageName() + "/cache";

    /**
     * 检查栈顶的Activity，判断应用是否在前台运行
     */
    public static boolean isTopActivity(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task gives back at most the most recent one. An empty list makes the
        // method return false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

        Logger.debug(TAG, "topActivity: " + (runningTaskInfo.size() > 0
                ? runningTaskInfo.get(0).topActivity.getPackageName() : null));
        Logger.debug(TAG, "PackageName: " + packageName);

        if (runningTaskInfo.size() > 0
                && packageName.equals(runningTaskInfo.get(0).topActivity.getPackageName())) {
            return true;
        } else {
            return false;
        }

    }

    public static String getChannel() {
        // Reads the first line of the asset named "channel" on every call and stores it in the
        // static field. A null or empty read is returned as "".
        channel = AssetUtils.readAssetFirstLine("channel");
        return TextUtils.isEmpty(channel) ? "" : channel;
    }

}
