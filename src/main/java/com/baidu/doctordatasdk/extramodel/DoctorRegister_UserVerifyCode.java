/*
 * Holds an int array named verifyCode; the getter returns the array itself, not a copy.
 */
package com.baidu.doctordatasdk.extramodel;

public class DoctorRegister_UserVerifyCode
{
    private int[] verifyCode;

    public int[] getVerifyCode()
    {
        return verifyCode;
    }

    public void setVerifyCode(int[] verifyCode)
    {
        this.verifyCode = verifyCode;
    }

}
