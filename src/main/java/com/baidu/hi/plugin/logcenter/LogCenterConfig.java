package com.baidu.hi.plugin.logcenter;

import android.content.Context;

/**
 * What the log center's receiver works with: the broadcast actions it listens to, the scheduler
 * that sets log levels, the preference store, and the uploader of file logs.
 */
public class LogCenterConfig {

    private final ActionConfiguration actionConfiguration;
    private final LogScheduler logScheduler;
    private final LogCenterPreference preference;
    private final FileLogUploader fileLogUploader;

    public LogCenterConfig(ActionConfiguration actionConfiguration, LogScheduler logScheduler,
            LogCenterPreference preference, FileLogUploader fileLogUploader) {
        this.actionConfiguration = actionConfiguration;
        this.logScheduler = logScheduler;
        this.preference = preference;
        this.fileLogUploader = fileLogUploader;
    }

    public ActionConfiguration getActionConfiguration() {
        return actionConfiguration;
    }

    public LogScheduler getLogScheduler() {
        return logScheduler;
    }

    public LogCenterPreference getPreference() {
        return preference;
    }

    public FileLogUploader getFileLogUploader() {
        return fileLogUploader;
    }

    /**
     * The package and class the receiver belongs to, and the broadcast actions it handles.
     */
    public static class ActionConfiguration {
        public final String packageName;
        public final String className;
        public final String fileLogLevelAction;
        public final String logcatLevelAction;
        public final String logLevelAction;
        public final String alarmAction;
        public final String specificUploadAction;

        public ActionConfiguration(String packageName, String className, String fileLogLevelAction,
                String logcatLevelAction, String logLevelAction, String alarmAction,
                String specificUploadAction) {
            this.packageName = packageName;
            this.className = className;
            this.fileLogLevelAction = fileLogLevelAction;
            this.logcatLevelAction = logcatLevelAction;
            this.logLevelAction = logLevelAction;
            this.alarmAction = alarmAction;
            this.specificUploadAction = specificUploadAction;
        }
    }

    /** Sets the levels of logcat and file logging, and reschedules the file logs. */
    public interface LogScheduler {
        void rescheduleFileLogs();

        void setLogcatLevel(int level);

        void setFileLogLevel(int level);
    }

    /** Uploads and clears the file logs. */
    public interface FileLogUploader {
        void uploadPeriodicFileLogs(Context context);

        void uploadRescheduledFileLogs(Context context);

        void uploadSpecificFileLogs(Context context);

        void clearFileLogs();
    }
}
