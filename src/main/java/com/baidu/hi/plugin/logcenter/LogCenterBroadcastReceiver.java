/*
 * Listens for five configured broadcast actions and turns them into log-level and upload state
 * kept in LogCenterPreference. Level and upload broadcasts store a duration counted in alarm
 * ticks, along with level, target and start values, and they clear the matching counter. Each
 * later alarm broadcast raises the counters and, once a counter reaches its stored duration,
 * restores a default level or starts an upload through the configured uploader. Scheduler,
 * preference and uploader are all read from the shared config, and registerReceiver must run
 * before any broadcast can arrive.
 */
package com.baidu.hi.plugin.logcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.baidu.hi.plugin.logcenter.LogCenterPreference.PreferenceKey;
import com.baidu.hi.plugin.logcenter.util.TimeHelper;

public class LogCenterBroadcastReceiver extends BroadcastReceiver {

    private LogCenterConfig config;

    public LogCenterBroadcastReceiver(LogCenterConfig config) {
        this.config = config;
    }

    /**
     * Registers only when both the context and the action configuration exist, and logs an error
     * otherwise, so a missing config means no broadcasts are ever delivered.
     */
    public void registerReceiver(Context context) {
        if (context != null) {

            if (config != null && config.getActionConfiguration() != null) {
                LogCenterLogger.debug("Receiver: Start to register receiver. Package Name " + config.getActionConfiguration().packageName);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(config.getActionConfiguration().fileLogLevelAction);
                intentFilter.addAction(config.getActionConfiguration().logcatLevelAction);
                intentFilter.addAction(config.getActionConfiguration().logLevelAction);
                intentFilter.addAction(config.getActionConfiguration().alarmAction);
                intentFilter.addAction(config.getActionConfiguration().specificUploadAction);
                // From API 33 the receiver is registered as not exported, so only broadcasts from
                // the same app reach it.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(this, intentFilter);
                }

                LogCenterLogger.debug("Receiver: Register receiver. Action " + config.getActionConfiguration().fileLogLevelAction);
                LogCenterLogger.debug("Receiver: Register receiver. Action " + config.getActionConfiguration().logcatLevelAction);
                LogCenterLogger.debug("Receiver: Register receiver. Action " + config.getActionConfiguration().logLevelAction);
                LogCenterLogger.debug("Receiver: Rregister receiver. Action " + config.getActionConfiguration().alarmAction);
                LogCenterLogger.debug("Receiver: Register receiver. Action " + config.getActionConfiguration().specificUploadAction);
            } else {
                LogCenterLogger.error("Can not schedule hourly alarm because actionConfiguration is null.");
            }

        } else {
            LogCenterLogger.error("Can not schedule hourly alarm because Context is null.");
        }
    }

    /**
     * Should follow a successful registerReceiver; the platform throws IllegalArgumentException
     * when unregistering a receiver that was never registered.
     */
    public void unregisterReceiver(Context context) {
        if (context != null) {
            LogCenterLogger.debug("Receiver: Start to unregister receiver.");
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or missing configuration drops the broadcast without any logging.
        if (intent != null && config != null && config.getActionConfiguration() != null) {

            LogCenterLogger.debug("Receiver receive intent:" + intent.getAction() + " className:" + config.getActionConfiguration().className);
            // One alarm tick runs up to six tasks in order: it reschedules file logs, counts the
            // logcat-level override, counts periodic upload, counts the file-level override,
            // retries a specific upload and counts toward clearing.
            if (config.getActionConfiguration().alarmAction.equals(intent.getAction())) {
                if (config.getLogScheduler() != null) {
                    LogCenterLogger.debug("Receiver: Receive alarm to reschedule FileLogs ------- " + config.getActionConfiguration().className);
                    config.getLogScheduler().rescheduleFileLogs();
                }

                if (config.getPreference() != null) {
                    LogCenterLogger.debug("Receiver: Receive alarm to try to reschedule Logcat Level ------- " + config.getActionConfiguration().className);
                    // A stored duration of 0 or no stored value means no logcat-level override is
                    // pending, and the block is skipped.
                    int logcatLevelRescheduleDuration = this.config.getPreference().getIntOrDefault(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_DURATION, 0);

                    if (logcatLevelRescheduleDuration > 0) {
                        int logcatLevelRescheduleCount = this.config.getPreference().getInt(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_COUNT);

                        int newCount = logcatLevelRescheduleCount + 1;

                        // With duration 3 and no stored count, the first two ticks store 1 and 2.
                        // The third gives newCount 3, which restores the default level (ERROR, 16,
                        // when none is stored) and removes both keys so later ticks skip this
                        // block.
                        if(newCount >= logcatLevelRescheduleDuration) {

                            LogCenterLogger.debug("Receiver: Receive alarm to reset logcatLevel.");
                            int defaultLogcatLevel = this.config.getPreference().getIntOrDefault(PreferenceKey.DEFAULT_LOGCAT_LEVEL, LogCenterLevel.ERROR.getValue());
                            this.config.getLogScheduler().setLogcatLevel(defaultLogcatLevel);

                            this.config.getPreference().remove(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_COUNT);
                            this.config.getPreference().remove(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_DURATION);
                        } else {
                            LogCenterLogger.debug("Receiver: Count alarm for current logcatLevel.");
                            this.config.getPreference().putInt(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_COUNT, newCount);
                        }
                    }
                }

                if (config.getPreference() != null && config.getFileLogUploader() != null) {
                    LogCenterLogger.debug("Receiver: Receive alarm to try to upload periodic FileLogs ------- " + config.getActionConfiguration().className);
                    int peroidicUploadDuration = this.config.getPreference().getIntOrDefault(LogCenterPreference.PreferenceKey.FILELOG_PERIODIC_UPLOAD_DURATION, 0);

                    if (peroidicUploadDuration > 0) {
                        int peroidFileLogCount = this.config.getPreference().getInt(LogCenterPreference.PreferenceKey.FILELOG_PERIODIC_UPLOAD_ALARM_COUNT);

                        int newCount = peroidFileLogCount + 1;

                        // With duration 4, ticks store counts 1 to 3 and the fourth uploads; this
                        // branch does not write the counter, so the stored count stays at 3.
                        if (newCount >= peroidicUploadDuration) {
                            LogCenterLogger.debug("Receiver: Receive alarm to upload periodic FileLogs.");
                            this.config.getFileLogUploader().uploadPeriodicFileLogs(context);
                        } else {
                            LogCenterLogger.debug("Receiver: Count alarm for peroidic FileLogs.");
                            this.config.getPreference().putInt(LogCenterPreference.PreferenceKey.FILELOG_PERIODIC_UPLOAD_ALARM_COUNT, newCount);
                        }
                    }

                    LogCenterLogger.debug("Receiver: Receive alarm to try to upload rescheduled FileLogs ------- " + config.getActionConfiguration().className);
                    int peroidicUploadRescheduleDuration = this.config.getPreference().getIntOrDefault(LogCenterPreference.PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_DURATION, 0);

                    if (peroidicUploadRescheduleDuration > 0) {
                        int peroidicUploadRescheduleCount = this.config.getPreference().getInt(LogCenterPreference.PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_COUNT);

                        int newCount = peroidicUploadRescheduleCount + 1;

                        // When the threshold is reached, the file level returns to its default,
                        // the end time is recorded and the rescheduled logs are uploaded; the
                        // duration and count keys are not removed here.
                        if (newCount >= peroidicUploadRescheduleDuration) {
                            LogCenterLogger.debug("Receiver: Receive alarm to reset fileLogLevel and upload rescheduled FileLogs.");
                            int defaultFileLogLevel = this.config.getPreference().getIntOrDefault(LogCenterPreference.PreferenceKey.DEFAULT_FILELOG_LEVEL, LogCenterLevel.ERROR.getValue());
                            this.config.getLogScheduler().setFileLogLevel(defaultFileLogLevel);

                            this.config.getPreference().putString(LogCenterPreference.PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_END, TimeHelper.currentTime());

                            this.config.getFileLogUploader().uploadRescheduledFileLogs(context);
                        } else {
                            LogCenterLogger.debug("Receiver: Count alarm for rescheduled FileLogs.");
                            this.config.getPreference().putInt(LogCenterPreference.PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_COUNT, newCount);
                        }
                    }

                    LogCenterLogger.debug("Receiver: Receive alarm to try to upload specific FileLogs ------- " + config.getActionConfiguration().className);
                    int uploadStart = this.config.getPreference().getIntOrDefault(LogCenterPreference.PreferenceKey.FILELOG_SPECIFIC_UPLOAD_START, 0);
                    int uploadEnd = this.config.getPreference().getIntOrDefault(LogCenterPreference.PreferenceKey.FILELOG_SPECIFIC_UPLOAD_END, 0);

                    // Runs on every alarm while both stored bounds are nonzero, because this
                    // method never removes them; the specific-upload broadcast stores them.
                    if (uploadStart > 0 && uploadEnd > 0) {
                        LogCenterLogger.debug("Receiver: Receive alarm to upload specific FileLogs.");

                        this.config.getFileLogUploader().uploadSpecificFileLogs(context);
                    }

                    LogCenterLogger.debug("Receiver: Receive alarm to try to clear FileLogs ------- " + config.getActionConfiguration().className);
                    int logClearDuration = this.config.getPreference().getInt(LogCenterPreference.PreferenceKey.FILELOG_CLEAR_ALARM_COUNT);
                    int newLogClearDuration = logClearDuration + 1;

                    // The count is stored up to 7; on the tick where the stored value is 7,
                    // newCount becomes 8 and logs are cleared without the count being written.
                    if (newLogClearDuration > 7) {
                        LogCenterLogger.debug("Receiver: Receive alarm to clear FileLogs.");
                        this.config.getFileLogUploader().clearFileLogs();
                    } else {
                        LogCenterLogger.debug("Receiver: Count alarm for clearLog");
                        this.config.getPreference().putInt(LogCenterPreference.PreferenceKey.FILELOG_CLEAR_ALARM_COUNT, newLogClearDuration);
                    }
                }
            } else if (config.getActionConfiguration().fileLogLevelAction.equals(intent.getAction())) {
                // Only a positive "dn" duration applies the override; a missing or 0 value ignores
                // the broadcast. A missing level defaults to ERROR.
                int duration = intent.getIntExtra("dn", 0);
                if (duration > 0) {
                    int fileLevelNum = intent.getIntExtra("fln", LogCenterLevel.ERROR
                            .getValue());
                    String url = intent.getStringExtra("un");

                    if (this.config.getLogScheduler() != null && this.config.getPreference() != null) {
                        LogCenterLogger.debug("Receiver: Receive broadcast to reschedule fileLogLevel.");

                        this.config.getLogScheduler().setFileLogLevel(fileLevelNum);
                        this.config.getPreference().putInt(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_DURATION, duration);
                        this.config.getPreference().putString(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_URL, url);
                        this.config.getPreference().putString(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_START, TimeHelper.currentTime());
                        // Removing the count restarts the countdown, so a repeated broadcast
                        // extends the override window instead of adding to the old count.
                        this.config.getPreference().remove(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_COUNT);
                    }
                }
            } else if (config.getActionConfiguration().logcatLevelAction.equals(intent.getAction())) {
                int duration = intent.getIntExtra("dn", 0);
                if (duration > 0) {
                    int logLevelNum = intent.getIntExtra("lln", LogCenterLevel.ERROR.getValue());

                    if (this.config.getLogScheduler() != null && this.config.getPreference() != null) {
                        LogCenterLogger.debug("Receiver: Receive broadcast to reschedule logcatLevel.");

                        this.config.getLogScheduler().setLogcatLevel(logLevelNum);
                        this.config.getPreference().putInt(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_DURATION, duration);
                        this.config.getPreference().remove(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_COUNT);
                    }
                }
            } else if (config.getActionConfiguration().logLevelAction.endsWith(intent.getAction())) {
                int duration = intent.getIntExtra("dn", 0);
                if (duration > 0) {
                    int logLevelNum = intent.getIntExtra("lln", LogCenterLevel.ERROR.getValue());
                    int fileLevelNum = intent.getIntExtra("fln", LogCenterLevel.ERROR
                            .getValue());
                    String url = intent.getStringExtra("un");

                    if (this.config.getLogScheduler() != null && this.config.getPreference() != null) {
                        LogCenterLogger.debug("Receiver: Receive broadcast to reschedule logLevel.");

                        this.config.getLogScheduler().setLogcatLevel(logLevelNum);
                        this.config.getPreference().putInt(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_DURATION, duration);
                        this.config.getPreference().remove(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_COUNT);

                        this.config.getLogScheduler().setFileLogLevel(fileLevelNum);
                        this.config.getPreference().putInt(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_DURATION, duration);
                        this.config.getPreference().putString(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_URL, url);
                        this.config.getPreference().putString(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_START, TimeHelper.currentTime());
                        this.config.getPreference().remove(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_COUNT);
                    }
                }
            } else if (config.getActionConfiguration().specificUploadAction.equals(intent.getAction())) {
                int uploadStart = intent.getIntExtra("sn", 0);
                int uploadEnd = intent.getIntExtra("en", 0);

                // Both "sn" and "en" must be nonzero; otherwise nothing is stored and no upload
                // starts.
                if (uploadStart == 0 || uploadEnd == 0) {
                    return;
                }

                String url = intent.getStringExtra("un");
                String name = intent.getStringExtra("kn");

                if (this.config.getPreference() != null && this.config.getFileLogUploader() != null) {
                    LogCenterLogger.debug("Receiver: Receive broadcast to upload specific FileLogs.");

                    this.config.getPreference().putInt(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_START, uploadStart);
                    this.config.getPreference().putInt(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_END, uploadEnd);
                    this.config.getPreference().putString(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_URL, url);
                    this.config.getPreference().putString(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_KEY, name);

                    // The upload starts at once. Because the bounds stay stored, each later alarm
                    // tick also calls uploadSpecificFileLogs.
                    this.config.getFileLogUploader().uploadSpecificFileLogs(context);
                }
            } else {
                // Any other registered action is only logged.
                LogCenterLogger.debug("unexpected intent:" + intent.getAction());
            }

        }
    }
}
