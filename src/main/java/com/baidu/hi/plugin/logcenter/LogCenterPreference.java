/*
 * Wraps one SharedPreferences file whose entries are keyed by the names of PreferenceKey
 * constants. initialize must succeed before anything is stored: until then, puts and removes are
 * skipped and reads return "", 0 or the caller's default. The file handle is static and shared by
 * every instance, but the initialized flag belongs to each instance.
 */
package com.baidu.hi.plugin.logcenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class LogCenterPreference {
	/**
	 * Stored entries are keyed by name(), so renaming a constant leaves its saved value
	 * unreachable.
	 */
	public enum PreferenceKey {
		DEFAULT_LOGCAT_LEVEL,

		LOGCAT_LEVEL_RESCHEDULE_ALARM_DURATION,

		LOGCAT_LEVEL_RESCHEDULE_ALARM_COUNT,

		// 默认日志等级
		DEFAULT_FILELOG_LEVEL,

		FILELOG_LEVEL_RESCHEDULE_ALARM_DURATION,

		// 离线文件日志等级计数器
		FILELOG_LEVEL_RESCHEDULE_ALARM_COUNT,

		FILELOG_LEVEL_RESCHEDULE_ALARM_URL,

		// 指定离线文件上传
		FILELOG_SPECIFIC_UPLOAD_START,

		// 指定离线文件上传
		FILELOG_SPECIFIC_UPLOAD_END,

		// 指定离线文件上传
		FILELOG_SPECIFIC_UPLOAD_URL,

		FILELOG_SPECIFIC_UPLOAD_KEY,

		// 周期上传间隔
		FILELOG_PERIODIC_UPLOAD_DURATION,

		// 周期上传计数器
		FILELOG_PERIODIC_UPLOAD_ALARM_COUNT,

		// 离线文件日志清理周期计数器
		FILELOG_CLEAR_ALARM_COUNT,

		// 离线文件日志等级设置开始时间
		FILELOG_LEVEL_RESCHEDULE_ALARM_START,

		// 离线文件日志等级设置结束时间
		FILELOG_LEVEL_RESCHEDULE_ALARM_END
	}

	/**
	 * Shared across instances, so the most recent successful initialize on any instance decides
	 * which file every instance reads.
	 */
	private static SharedPreferences preferences;

	/**
	 * Set only by initialize; every accessor checks it before touching the static preferences.
	 */
	private boolean initialized = false;

	public void initialize(Context context, String shareName) {

		// A null or empty name, or a failed package lookup, leaves this instance uninitialized
		// even if an earlier call succeeded.
		if (shareName != null && shareName.length() > 0) {
			try {
				LogCenterLogger.debug("LogPreference initializing. " + shareName);

				// Builds a context for the app's own package and opens the file with
				// MODE_MULTI_PROCESS so that other processes of the app see the same values.
				Context otherContext = context.getApplicationContext().createPackageContext(context.getPackageName(),
						Context.CONTEXT_IGNORE_SECURITY);
				LogCenterPreference.preferences = otherContext.getSharedPreferences(shareName,
						Context.MODE_MULTI_PROCESS);
				this.initialized = true;

				return;
			} catch (PackageManager.NameNotFoundException e) {
				LogCenterLogger.debug("", e);
			}
		}
		this.initialized = false;
	}

	/**
	 * Writes with commit, which saves synchronously on the calling thread; its boolean result is
	 * ignored.
	 */
	public void putString(PreferenceKey key, String value) {
		if (this.initialized) {
			LogCenterLogger.debug("LogPreference save " + key.name() + " as " + value);

			// 获得SharedPreferences编辑者
			SharedPreferences.Editor editor = LogCenterPreference.preferences.edit();

			// 存储数据
			editor.putString(key.name(), value);

			// 提交存储
			editor.commit();
		}
	}

	public void putInt(PreferenceKey key, int value) {
		if (this.initialized) {
			LogCenterLogger.debug("LogPreference save " + key.name() + " as " + value);

			SharedPreferences.Editor editor = LogCenterPreference.preferences.edit();

			editor.putInt(key.name(), value);
			editor.commit();
		}
	}

	public String getString(PreferenceKey key) {
		if (this.initialized) {
			String value = LogCenterPreference.preferences.getString(key.name(), "");

			LogCenterLogger.debug("LogPreference get " + key.name() + " value " + value);

			return value;
		}

		return "";
	}

	/**
	 * A missing key reads as 0, which is why the receiver's counters start from zero after a
	 * remove.
	 */
	public int getInt(PreferenceKey key) {
		if (this.initialized) {
			int value = LogCenterPreference.preferences.getInt(key.name(), 0);

			LogCenterLogger.debug("LogPreference get " + key.name() + " value " + value);

			return value;
		}

		return 0;
	}

	/**
	 * Unlike getInt, a missing key yields the caller's default, so a stored 0 and an absent key
	 * can differ.
	 */
	public int getIntOrDefault(PreferenceKey key, int defaultValue) {
		if (this.initialized) {
			int value = LogCenterPreference.preferences.getInt(key.name(), defaultValue);

			LogCenterLogger.debug("LogPreference get " + key.name() + " value " + value);

			return value;
		}

		return defaultValue;
	}

	/**
	 * After a remove, getInt returns 0 and getIntOrDefault returns the given default.
	 */
	public void remove(PreferenceKey key) {
		if (this.initialized) {
			LogCenterLogger.debug("LogPreference remove " + key.name());

			SharedPreferences.Editor editor = LogCenterPreference.preferences.edit();
			editor.remove(key.name());
			editor.commit();
		}
	}
}
