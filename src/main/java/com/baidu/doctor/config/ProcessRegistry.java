/*
 * Works out which of the app's processes is running by mapping the resolved process name to a type
 * number. init fills the name table, resolves the name through ProcessNameResolver and stores the
 * matching type, or 100 for a name not in the table.
 */
package com.baidu.doctor.config;

import android.content.Context;

import com.baidu.doctor.basic.process.ProcessNameResolver;

import java.util.HashMap;

/**
 * 注册表，将所有进程名称放在processTypes中，key为进程名称
 */
public class ProcessRegistry {

    private static HashMap<String, Integer> processTypes = new HashMap<>(20);

    private static String processName;

    private static int processType;

    public static void init(Context context) {
        processTypes.put("com.baidu.doctor", 0); // ui进程
        processTypes.put("com.baidu.doctor:bdservice_v1", 1);  // 后台服务进程
        processTypes.put("com.baidu.im.sdk.OutAppServiceIPC", 2);  //im sdk服务进程
        processTypes.put("com.baidu.doctor:crash", 10);

        processName = ProcessNameResolver.resolveProcessName(context);
        Integer type = processTypes.get(processName);

        if (type == null) {
            processType = 100; // 未知进程
        } else {
            processType = type;
        }
    }

    /**
     * Returns 0, the same value as the UI process type, until init has run.
     */
    public static int getProcessType() {
        return processType;
    }
}
