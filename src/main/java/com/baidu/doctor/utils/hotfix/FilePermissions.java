/*
 * Sets Unix mode 755 on a path by running the chmod shell command and waiting for it to exit.
 */
package com.baidu.doctor.utils.hotfix;

import android.text.TextUtils;

public class FilePermissions {

    /**
     * 设置文件权限
     */
    public static void chmod(String path) {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(path)) {
            try {
                Process process = Runtime.getRuntime().exec("chmod 755 " + path);
                process.waitFor();
            } catch (Exception e) {
                // ignore this exception
            }
        }
    }
}
