package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * Suggestions for a typed prefix: the envelope status and text, and the suggested names.
 */
public class SuggestionResponse {
    private int status;
    private String statusInfo;
    private List<String> list;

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

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
