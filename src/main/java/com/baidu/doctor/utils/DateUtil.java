/*
 * Builds date strings and calendar grids for a month view. Dates are written as unpadded
 * "year-month-day" text and parsed back with SimpleDateFormat. getMonthWeekTable combines the
 * rest: getSundayCount sizes its rows, it fills full Monday-to-Sunday weeks itself, and it takes
 * the partial first and last weeks from getPrevMonthTail and getNextMonthHead. Those two rely on
 * getMonthMaxDay for month lengths. Most methods pass ParseException to the caller, while
 * isDateAfter and compareDate swallow parse errors and answer false.
 */
package com.baidu.doctor.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

    /**
     * Pads to at least two digits, so 3 gives "03" and 12 stays "12". Used to build the "yyyy-MM"
     * strings parsed below.
     */
    public static String formatTwoDigits(int num){
        java.text.DecimalFormat dFormat = new java.text.DecimalFormat("00");
        return dFormat.format(num);
    }

    /**
     * No padding: (2016, 3, 5) gives "2016-3-5", which the "yyyy-MM-dd" parser still reads. The
     * month is 1-based.
     */
    public static String formatDate(int year, int month, int date) {
        return year + "-" + month + "-" + date;
    }

    /**
     * @param d 指定时间
     * @param d2 参考时间
     * @return true d晚于d2；否则 false。
     */
    public static boolean isDateAfter(String d, String d2) {
        // Stays false when the dates are equal, when d is earlier, or when either string fails to
        // parse. A parse failure is only printed.
        boolean isAfter = false;
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date data = formatter.parse(d);
            Date data2 = formatter.parse(d2);
            if (data.getTime() > data2.getTime()) {
                isAfter = true;
            } else if (data.getTime() < data2.getTime()) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAfter;
    }

    /**
     * True when both "yyyy-MM-dd" dates (padded or not) name the same day; false also when either
     * cannot be parsed.
     */
    public static boolean compareDate(String d, String d2) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return formatter.parse(d).getTime() == formatter.parse(d2).getTime();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the seven days before the given date, oldest first, without the date itself. dow
     * runs from 7 down to 1, so slot 0 holds date minus 7 and slot 6 holds date minus 1. For
     * example, (2016, 3, 10) gives 2016-03-03 through 2016-03-09, padded.
     */
    public static String[] getWeekDates(int year, int month, int date) throws ParseException {
        int dow = 7;
        String dateTime = formatDate(year, month, date);
        String []weekDays = new String[7];
        Date d = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        d = simpleDateFormat.parse(dateTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        int index = calendar.get(Calendar.DAY_OF_YEAR);

        while (dow >= 1) {
            // Resetting to d on each pass and then setting DAY_OF_YEAR lets the lenient Calendar
            // roll values of zero or below into the previous year.
            calendar.setTime(d);
            calendar.set(Calendar.DAY_OF_YEAR, index - dow);
            Date date_dayoftheweek = calendar.getTime();
            weekDays[7 - dow] = new SimpleDateFormat("yyyy-MM-dd")
                    .format(date_dayoftheweek);
            dow--;
        }
        return weekDays;
    }

    /**
     * Returns five (year, month) pairs: the month before the given one, then that month and the
     * next three, crossing year ends by hand. Month 5 gives 4 to 8, and month 11 gives 10, 11, 12,
     * then 1 and 2 of year+1. A month outside 1 to 12 leaves every pair as (0, 0).
     */
    public static int[][] getMonthCalendar(int year, int month) {
        int index = 0;
        int[][] yearAndMonthforthecalendar = new int[5][2];
        if (month >1 && month < 10) {
            for (int i = month - 1; i < month + 4; i++, index++) {
                yearAndMonthforthecalendar[index][0] = year;
                yearAndMonthforthecalendar[index][1] = i;
            }
        } else
            if(month == 1) {
                yearAndMonthforthecalendar[0][0] = year-1;
                yearAndMonthforthecalendar[0][1] = 12;

                for(index = 1; index < 5; index++) {
                    yearAndMonthforthecalendar[index][0] = year;
                    yearAndMonthforthecalendar[index][1] = index;
                }
            } else
                if(month == 10) {
                    for(int i = month - 1;i < month + 3;i++,index++) {
                        yearAndMonthforthecalendar[index][0] = year;
                        yearAndMonthforthecalendar[index][1] = i;
                    }

                    yearAndMonthforthecalendar[4][0] = year+1;
                    yearAndMonthforthecalendar[4][1] = 1;
                }else
                    if(month == 11) {
                        for(int i = month - 1;i < month + 2;i++,index++) {
                            yearAndMonthforthecalendar[index][0] = year;
                            yearAndMonthforthecalendar[index][1] = i;
                        }

                        yearAndMonthforthecalendar[3][0] = year+1;
                        yearAndMonthforthecalendar[3][1] = 1;

                        yearAndMonthforthecalendar[4][0] = year+1;
                        yearAndMonthforthecalendar[4][1] = 2;
                    } else
                        if(month == 12){
                            for(int i = month-1;i<month+1;i++,index++) {
                                yearAndMonthforthecalendar[index][0] = year;
                                yearAndMonthforthecalendar[index][1] = i;
                            }

                            yearAndMonthforthecalendar[2][0] = year + 1;
                            yearAndMonthforthecalendar[2][1] = 1;

                            yearAndMonthforthecalendar[3][0] = year + 1;
                            yearAndMonthforthecalendar[3][1] = 2;

                            yearAndMonthforthecalendar[4][0] = year + 1;
                            yearAndMonthforthecalendar[4][1] = 3;
                        }

        return yearAndMonthforthecalendar;
    }

    /**
     * 通过日历获取当年，当月的最大天数，返回的为数值
     * @throws ParseException 
     */
    public static int getMonthMaxDay(int year,int month) throws ParseException {
        // Parsing "yyyy-MM" gives the first day of the month, and getActualMaximum gives its real
        // length. (2016, 2) returns 29 and (2015, 2) returns 28.
        String yearAndMonthforthecalendar = year + "-"
                + formatTwoDigits(month);
        Date d = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        d = simpleDateFormat.parse(yearAndMonthforthecalendar);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(d);
        int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return maxDate;
    }
    
    /**
     * 获取某一年的某一月共有几个周日（月末不是周日时另计一周）
     * @param year
     * @param month
     * @return
     * @throws ParseException
     */
    public static int getSundayCount(int year, int month) throws ParseException {
        // Counts Sundays, then adds one when the last day is not a Sunday, which equals the number
        // of Monday-to-Sunday rows the month spans. March 2016 has Sundays on the 6th, 13th, 20th
        // and 27th and ends on a Thursday, so the result is 5.
        String yearAndMonthforthecalendar = year + "-"
                + formatTwoDigits(month);
        Date d = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        d = simpleDateFormat.parse(yearAndMonthforthecalendar);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(d);
        int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int count = 0;
        for (int i = 1; i <= maxDate; i++) {
            Date dateTime = null;
            dateTime = new SimpleDateFormat("yyyy-MM-dd")
                    .parse(yearAndMonthforthecalendar + "-" + i);
            calendar.clear();
            calendar.setTime(dateTime);
            int dayOfWeek = Integer.valueOf(calendar.get(calendar.DAY_OF_WEEK));
            if (dayOfWeek == calendar.SUNDAY) {
                count++;
            }

            if (dayOfWeek != calendar.SUNDAY && i == maxDate) {
                count++;
            }
        }

        return count;
    }

    /**
     * Each row is one week, Monday to Sunday, written as unpadded strings; x is the next row to
     * fill and advances at each Sunday. For March 2016 the rows are: Feb 29 plus Mar 1-6, then Mar
     * 7-13, 14-20 and 21-27, then Mar 28-31 plus Apr 1-3.
     */
    public static String[][] getMonthWeekTable(int year, int month) throws ParseException {
        int x = 0;
        String[][] weeknumForEveryMns = new String[getSundayCount(year, month)][7];
        String yearAndMonthforthecalendar = year + "-"
                + formatTwoDigits(month);
        Date d = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        d = simpleDateFormat.parse(yearAndMonthforthecalendar);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(d);
        int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= maxDate; i++) {
            Date dateTime = null;
            dateTime = new SimpleDateFormat("yyyy-MM-dd")
                    .parse(yearAndMonthforthecalendar + "-" + i);
            calendar.clear();
            calendar.setTime(dateTime);
            int dayOfWeek = Integer.valueOf(calendar.get(calendar.DAY_OF_WEEK));
            if (dayOfWeek == calendar.SUNDAY) {

                // A Sunday on day 1 to 7 may pull in days of the previous month, so row 0 comes
                // from getPrevMonthTail; when that Sunday is day 7, it returns days 1 to 7 only.
                // Later Sundays fill days i-6 to i directly.
                if ((i - 6) <= 1) {
                    String[] prevDates = getPrevMonthTail(year, month);
                    System.arraycopy(prevDates, 0, weeknumForEveryMns[0], 0, 7);
                } else {
                    int v=(i - 6);
                    for(int k=0;k<7;k++,v++){
                         weeknumForEveryMns[x][k]=year+"-"+month+"-"+v;
                    }
                }

                x++;

            }

            // The trailing partial week goes into the last row, at index getSundayCount minus one.
            if (dayOfWeek != calendar.SUNDAY && i == maxDate) {

                String[] nextDate = getNextMonthHead(year, month);
                System.arraycopy(nextDate, 0,
                        weeknumForEveryMns[getSundayCount(year, month) - 1], 0,
                        7);

            }

        }
        return weeknumForEveryMns;
    }

    /**
     * Finds the first Sunday among days 1 to 7. It fills slots from the right with that Sunday
     * down to day 1, then fills the left slots with the previous month's last days. For March
     * 2016, slots 6 to 1 get Mar 6 to Mar 1 and slot 0 gets Feb 29.
     */
    public static String[] getPrevMonthTail(int year, int month) throws ParseException {
        String[] forprevmonthtail = new String[7];
        String yearAndMonthforthecalendar = year + "-"
                + formatTwoDigits(month);
        Date d = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        d = simpleDateFormat.parse(yearAndMonthforthecalendar);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(d);
        int netxtMonthSunday= 0;

        for(int i=1;i<=7;i++){
            Date dateTime = null;
            dateTime = new SimpleDateFormat("yyyy-MM-dd").parse(yearAndMonthforthecalendar + "-" + i);
            calendar.clear();
            calendar.setTime(dateTime);
            int dayOfWeek = Integer.valueOf(calendar.get(calendar.DAY_OF_WEEK));
            if(dayOfWeek == calendar.SUNDAY){
                netxtMonthSunday = i;
            }
        }
        int u = netxtMonthSunday;
        for (int i = 6; i >=0; i--) {
            if(u > 0) {
                forprevmonthtail[i] = year + "-" + month + "-" + u;
                u--;
            }
        }
        // January borrows from December of year-1, and other months borrow from month-1. Slots 0
        // to 6-netxtMonthSunday count down from that month's last day.
        if(month == 1) {
            int t = getMonthMaxDay(year-1, 12);
            for (int i = 7-netxtMonthSunday-1; i>=0; i--) {
                forprevmonthtail[i] = year-1 + "-" + "12" + "-" + t;
                t--;
            }
        } else {
            int t = getMonthMaxDay(year, month-1);
            for (int i = 7-netxtMonthSunday-1; i>=0; i--) {
                forprevmonthtail[i] = year + "-" + (month-1) + "-" + t;
                t--;
            }
        }
        return forprevmonthtail;
    }

    /**
     * Builds the month's final week: the Monday of that week through the last day, then the next
     * month's first days until there are seven entries. getMonthWeekTable calls it only when the
     * month does not end on a Sunday.
     */
    public static String[] getNextMonthHead(int year, int month) throws ParseException {
        String[] fornextmonthhead = new String[7];

        String yearAndMonthforthecalendar = year + "-"
                + formatTwoDigits(month);

        Date d = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");

        d = simpleDateFormat.parse(yearAndMonthforthecalendar);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(d);

        int lastday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int lastweek = 0;
        lastweek = lastday - 7;
        for (int i = lastday - 7; i <= lastday; i++) {
            Date dateTime = null;
            dateTime = new SimpleDateFormat("yyyy-MM-dd")
                    .parse(yearAndMonthforthecalendar + "-" + i);
            calendar.clear();
            calendar.setTime(dateTime);
            int dayOfWeek = Integer.valueOf(calendar.get(calendar.DAY_OF_WEEK));

            if (dayOfWeek != calendar.SUNDAY && i == lastday) {

                // Only the last day counts here. With Sunday as 1, lastday - dayOfWeek + 2 is that
                // week's Monday; for Thursday, Mar 31 2016, dayOfWeek is 5, which gives 28.
                lastweek = i - dayOfWeek + 2;
            }
        }

        // With lastweek 28 and lastday 31, count is 4, so slots 0 to 3 hold Mar 28 to 31.
        int t = 0;
        // 本月最后一周里属于本月的天数
        int count = lastday - lastweek + 1;

        for (; t < count; t++, lastweek++) {

            fornextmonthhead[t] = year + "-" + month + "-" + lastweek;
        }

        // The remaining slots take the next month's days starting at 1, such as Apr 1 to 3.
        // December rolls over to January of year+1.
        int next = 1;
        for (int j = count; j < 7; j++,++next) {

            if (month == 12) {

                fornextmonthhead[j] = (year + 1) + "-" + 1 + "-" + next;

            } else {

                fornextmonthhead[j] = year + "-" + (month + 1) + "-" + next;
            }
        }
        
        return fornextmonthhead;
    }
}
