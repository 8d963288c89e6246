/*
 * Wraps a list of PatientGroup records in one field; getList returns null until setList stores a
 * list.
 */
package com.baidu.doctordatasdk.extramodel;

import com.baidu.doctordatasdk.dao.PatientGroup;

import java.util.List;

public class PatientGroupResponse {

    private List<PatientGroup> list;
    
    public List<PatientGroup> getList() {
        return list;
    }

    public void setList(List<PatientGroup> list) {
        this.list = list;
    }

}
