/*
 * Formats message timestamps relative to the start of the current local day, and holds the
 * external-storage directories used for cached images and thumbnails. Both formatters accept
 * seconds or milliseconds and return an empty string for non-positive input. They choose a today,
 * yesterday, day-before, same-year or full-date form by comparing the timestamp with
 * getDayStartMillis.
 */
package com.baidu.doctor.hi.sdk.utils;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    private static final String tag = TimeUtil.class.getSimpleName();
    public final static String imageDir = Environment.getExternalStorageDirectory() + "/baidu/imsdk/image";
    public final static String thumbnailDir = Environment.getExternalStorageDirectory() + "/baidu/imsdk/thumbnail";
    public final static String noMediaDir = Environment.getExternalStorageDirectory() + "/baidu/imsdk/.nomedia";

    private static TimeUtil instance = null;

    public static TimeUtil getInstance() {
        if (instance == null) {
            instance = new TimeUtil();
        }
        return instance;
    }

    /**
     * Works in one direction only: true only when oneTime is more than 600000 ms after otherTime,
     * so (700000, 0) gives true but (0, 700000) gives false.
     */
    public boolean isOverTenMinutesApart(long oneTime, long otherTime) {
        return oneTime > (otherTime + 10 * 60 * 1000);
    }

    public String formatDate(long dateLong) {
        if (dateLong <= 0) {
            return "";
        }
        // A ten-digit value is read as seconds, so 1234567890 becomes 1234567890000 ms; longer
        // values are taken as milliseconds.
        if (String.valueOf(dateLong).length() == 10) {
            dateLong = 1000 * dateLong;
        }
        Date date = new Date(dateLong);

        long startOfDayMillis = getDayStartMillis();

        // Branches are tried in order. After the day start counts as today, the 86400000 ms before
        // it as yesterday, and the 86400000 ms before that as the day before yesterday.
        if (startOfDayMillis < dateLong) {
            // 今天
            return new SimpleDateFormat("HH:mm").format(date);
        } else if (startOfDayMillis - 24 * 60 * 60 * 1000 < dateLong) {
            return "昨天";
        } else if (startOfDayMillis - 2 * 24 * 60 * 60 * 1000 < dateLong) {
            return "前天";
        } else {
            // getYear counts years since 1900 on both sides, so the comparison tells whether the
            // date falls in the current year.
            if (new Date(System.currentTimeMillis()).getYear() == date.getYear()) {
                // 跨年的日期不一致
                return new SimpleDateFormat("MM-dd").format(date);
            } else {
                return new SimpleDateFormat("yyyy-MM-dd").format(date);
            }
        }
    }

    /**
     * Uses the same branches as formatDate, with the time of day added to every label.
     */
    public String formatDateTime(long dateLong) {
        if (dateLong <= 0) {
            return "";
        }
        if (String.valueOf(dateLong).length() == 10) {
            dateLong = 1000 * dateLong;
        }
        Date date = new Date(dateLong);

        long startOfDayMillis = getDayStartMillis();

        if (startOfDayMillis < dateLong) {
            // 今天
            return "今天 " + new SimpleDateFormat("HH:mm").format(date);
        } else if (startOfDayMillis - 24 * 60 * 60 * 1000 < dateLong) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        } else if (startOfDayMillis - 2 * 24 * 60 * 60 * 1000 < dateLong) {
            return "前天 " + new SimpleDateFormat("HH:mm").format(date);
        } else {
            if (new Date(System.currentTimeMillis()).getYear() == date.getYear()) {
                // 跨年的日期不一致
                return new SimpleDateFormat("MM-dd HH:mm").format(date);
            } else {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
            }
        }
    }

    public long getDayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        // Gives 00:00:00.001 local time today, so a timestamp exactly at midnight falls into the
        // yesterday branch.
        calendar.set(Calendar.MILLISECOND, 1);

        return calendar.getTimeInMillis();
    }
}
