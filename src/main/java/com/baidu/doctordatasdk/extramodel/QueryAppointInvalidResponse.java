package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * Reply to the add-number check of an appointment: the envelope status and text, the count time
 * and the other bookings of the patient.
 */
public class QueryAppointInvalidResponse {
    private int status;
    private String statusInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    private String countTime;
    private List<MutiTimeData> list;

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    public void setList(List<MutiTimeData> list) {
        this.list = list;
    }
}
