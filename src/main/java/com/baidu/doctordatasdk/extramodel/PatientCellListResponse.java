/*
 * Wraps a list of PatientCell records in one field; getList returns null until setList stores a
 * list.
 */
package com.baidu.doctordatasdk.extramodel;

import com.baidu.doctordatasdk.dao.PatientCell;

import java.util.List;

public class PatientCellListResponse {

    private List<PatientCell> list;
    
    public List<PatientCell> getList() {
        return list;
    }

    public void setList(List<PatientCell> list) {
        this.list = list;
    }

}
