/*
 * Carries one appointment time string from a JSON response, read and written through a plain
 * getter and setter.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

public class GetJsonResponse_getSetTimeData {
    private String appointTime;

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }
}
