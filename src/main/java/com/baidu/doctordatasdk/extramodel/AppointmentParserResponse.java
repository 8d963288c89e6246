package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * One page of appointments and the total count.
 */
public class AppointmentParserResponse {
    private int total;
    private List<CellData> data;

    public int getTotal() {
        return total;
    }

    public List<CellData> getData() {
        return data;
    }
}
