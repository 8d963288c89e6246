package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * The doctor's work time: the first date it covers and the months set.
 */
public class MyWorkTimeDataResponse {
    private String date;
    private List<WorkTimeMonthDataCell> list;

    public String getDate() {
        return date;
    }

    public List<WorkTimeMonthDataCell> getList() {
        return list;
    }
}
