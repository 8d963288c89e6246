package com.baidu.doctor.testsupport;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.doctor.basic.process.ProcessNameResolver;
import com.baidu.foundation.pbstat.util.ProcessUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric /proc/self/cmdline names the JVM, not an app process; the app runs in its
 * main (UI) process, whose name the manifest gives. These answer that name where the app reads
 * cmdline. Named in robolectric.properties, with their packages instrumented.
 */
public final class MainProcessShadows {

    private MainProcessShadows() {
    }

    /** The process name the manifest gives, as the package manager reads it. */
    static String mainProcess(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).processName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implements(ProcessNameResolver.class)
    public static class ProcessNameResolverShadow {

        @Implementation
        protected static String resolveProcessName(Context context) {
            return mainProcess(context);
        }
    }

    @Implements(ProcessUtil.class)
    public static class ProcessUtilShadow {

        @Implementation
        protected static String getProcessName(Context context) {
            return mainProcess(context);
        }
    }
}
