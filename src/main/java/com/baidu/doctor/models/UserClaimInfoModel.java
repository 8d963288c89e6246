/*
 * Holds one int value, haveInfo, read and written through a plain getter and setter.
 */
package com.baidu.doctor.models;

public class UserClaimInfoModel {

    private int haveInfo;

    public int getHaveInfo() {
        return haveInfo;
    }

    public void setHaveInfo(int haveInfo) {
        this.haveInfo = haveInfo;
    }
}
