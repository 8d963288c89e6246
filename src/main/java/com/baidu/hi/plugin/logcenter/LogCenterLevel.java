/*
 * Defines four log levels, each with a numeric value, a label and a one-letter short name. The
 * values are powers of two, from DEBUG 2 up to ERROR 16.
 */
package com.baidu.hi.plugin.logcenter;

public enum LogCenterLevel {
	ERROR(16, "error", "E"), WARN(8, "warn", "W"), INFO(4, "info", "I"), DEBUG(2, "debug"
			, "D");

	private int value;
	private String label;
	private String shortName;

	private LogCenterLevel(int value, String label, String shortName) {
		this.value = value;
		this.label = label;
		this.shortName = shortName;
	}

	public int getValue() {
		return this.value;
	}

	public String getLabel() {
		return this.label;
	}

	public String getShortName() {
		return this.shortName;
	}

	/**
	 * Looks up a level by linear search over the constants. Any value with no match, such as 3 or
	 * 0, falls back to ERROR, the same level callers use as their default.
	 */
	public static LogCenterLevel fromValue(int value) {
		try {
			for (LogCenterLevel level : LogCenterLevel.values()) {
				if (level != null) {
					if (level.getValue() == value) {
						return level;
					}
				}
			}
		} catch (ArrayIndexOutOfBoundsException exception) {
			LogCenterLogger.error("Parse LogCenterLevel error. num = " + Integer.toString(value));
		}

		return LogCenterLevel.ERROR;
	}

}
