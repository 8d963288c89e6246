package com.baidu.doctordatasdk.extramodel;

/**
 * Reply to accepting or refusing an appointment: only the envelope status (0 is success) and its
 * text.
 */
public class AcceptOrRefuseResponse {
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
}
