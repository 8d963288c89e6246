/*
 * Wraps a list of PatientCellExtra objects in one field; getList returns null until setList stores
 * a list.
 */
package com.baidu.doctordatasdk.extramodel;

import java.util.List;

public class PatientCellExtraListResponse {

    private List<PatientCellExtra> list;
    
    public List<PatientCellExtra> getList() {
        return list;
    }

    public void setList(List<PatientCellExtra> list) {
        this.list = list;
    }

}
