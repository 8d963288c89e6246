/*
 * Returns the name of the current process, read from the first line of /proc/self/cmdline and
 * trimmed. It falls back to the process name in the context's ApplicationInfo in three cases: the
 * file is missing or a directory, the line is empty, or reading throws.
 */
package com.baidu.doctor.basic.process;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessNameResolver {

    /**
     * 获取当前进程名
     *
     * @param context
     * @return
     */
    public static String resolveProcessName(Context context) {
        File file = new File("/proc/self/cmdline");
        if (!file.exists() || file.isDirectory()) { // get from ApplicationInfo
            return context.getApplicationInfo().processName;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                // cmdline ends its arguments with NUL bytes, and trim removes those trailing NULs
                // because it drops every character up to a space, leaving the bare name.
                return line.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return context.getApplicationInfo().processName;
    }

}
