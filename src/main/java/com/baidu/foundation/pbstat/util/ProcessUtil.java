/*
 * Decides whether the code runs in the app's main process by comparing the current process name
 * with the package name, so a secondary process named like package:suffix does not match.
 */
package com.baidu.foundation.pbstat.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessUtil {

    /**
     * Determine whether it is the main process
     *
     * @param context current context
     * @return main process returns true, otherwise returns false
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        String packageName = context.getPackageName();
        return processName.equals(packageName);
    }

    private static String getProcessName(Context context) {
        // This kernel file holds the command line with NUL separators; readLine returns it whole,
        // and trim strips the trailing NULs because they sort below the space character.
        File file = new File("/proc/self/cmdline");
        if (!file.exists() || file.isDirectory())
            return context.getApplicationInfo().processName;
        BufferedReader br = null;
        try {
            String line;
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            line = br.readLine();
            if (!TextUtils.isEmpty(line)) {
                return line.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the first line is empty or reading fails, and falls back to the process
        // name declared for the application.
        return context.getApplicationInfo().processName;
    }


}
