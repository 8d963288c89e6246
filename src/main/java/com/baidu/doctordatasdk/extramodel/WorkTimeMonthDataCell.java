package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * The work time set for one month ("yyyy-MM"): the periods of each day.
 */
public class WorkTimeMonthDataCell {
    private String month;
    private List<String> periods;

    public String getMonth() {
        return month;
    }

    public List<String> getPeriods() {
        return periods;
    }
}
