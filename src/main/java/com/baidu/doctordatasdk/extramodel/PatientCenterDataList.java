package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * One page of the education items of the doctor's patient centre, with the count of all items.
 */
public class PatientCenterDataList {
    private int totalCount;
    private List<PatientCenterData> list;

    public int getTotalCount() {
        return totalCount;
    }

    public List<PatientCenterData> getList() {
        return list;
    }
}
