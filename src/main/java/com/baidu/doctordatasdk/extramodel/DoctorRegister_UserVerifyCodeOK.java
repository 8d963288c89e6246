/*
 * Holds a paperwork string and an int id, each behind a getter and setter with no checks.
 */
package com.baidu.doctordatasdk.extramodel;

public class DoctorRegister_UserVerifyCodeOK
{

    private String paperwork;

    private int id;

    public String getPaperwork()
    {
        return paperwork;
    }

    public void setPaperwork(String paperwork)
    {
        this.paperwork = paperwork;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

}
