package com.baidu.doctordatasdk.extramodel;

import com.baidu.doctordatasdk.dao.PatientCell;
import java.util.List;

/**
 * One page of the doctor's patients.
 */
public class PatientListCell {
    private List<PatientCell> list;

    public List<PatientCell> getList() {
        return list;
    }
}
