/*
 * Holds just an int haveInfo code behind a getter and setter.
 */
package com.baidu.doctordatasdk.extramodel;

public class DoctorRegister_UserClaimInfo
{
    private int haveInfo;

    public int getHaveInfo()
    {
        return haveInfo;
    }

    public void setHaveInfo(int haveInfo)
    {
        this.haveInfo = haveInfo;
    }

}
