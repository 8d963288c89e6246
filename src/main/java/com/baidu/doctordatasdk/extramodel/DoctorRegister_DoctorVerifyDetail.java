/*
 * Pairs an int haveInfo code with a DoctorRegister_ClaimDoctorInfoModel_Item holding the lists,
 * both read and set through plain accessors.
 */
package com.baidu.doctordatasdk.extramodel;

public class DoctorRegister_DoctorVerifyDetail
{
    private int haveInfo;

    /**
     * Null until set, whatever haveInfo holds.
     */
    private DoctorRegister_ClaimDoctorInfoModel_Item doctorInfo;

    public int getHaveInfo()
    {
        return haveInfo;
    }

    public void setHaveInfo(int haveInfo)
    {
        this.haveInfo = haveInfo;
    }

    public DoctorRegister_ClaimDoctorInfoModel_Item getDoctorInfo()
    {
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorRegister_ClaimDoctorInfoModel_Item doctorInfo)
    {
        this.doctorInfo = doctorInfo;
    }

}
