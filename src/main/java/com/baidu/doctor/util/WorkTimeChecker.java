package com.baidu.doctor.util;

/**
 * Compares the work-time slots of the claim flow's weekly grid.
 */
public class WorkTimeChecker {

    private WorkTimeChecker() {
    }

    /**
     * Whether two slots are the same day and period. Dates are "year-month-day" with or without
     * zero padding ("2000-1-3" and "2000-01-03" are the same day); one that does not parse matches
     * nothing.
     */
    public static boolean isSamePeriod(String date, String otherDate, int period, int otherPeriod) {
        if (period != otherPeriod || date == null || otherDate == null) {
            return false;
        }
        String[] a = date.split("-");
        String[] b = otherDate.split("-");
        if (a.length != 3 || b.length != 3) {
            return false;
        }
        try {
            for (int i = 0; i < 3; i++) {
                if (Integer.parseInt(a[i].trim()) != Integer.parseInt(b[i].trim())) {
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
