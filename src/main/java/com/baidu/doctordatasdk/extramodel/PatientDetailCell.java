package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * One page of a patient's treatment records, with the page count and the consultation the doctor
 * has with the patient.
 */
public class PatientDetailCell {
    private int totalPage;
    private List<PatientDetailItem> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<PatientDetailItem> getList() {
        return list;
    }

    public Consult consult;

    /**
     * The consultation service between doctor and patient: its order, and whether it is open.
     */
    public static class Consult {
        public long orderId;
        public int isOpenService;
    }
}
