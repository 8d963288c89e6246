/*
 * Holds a user's identifyType code, an audit object and an invite code string.
 */
package com.baidu.doctordatasdk.extramodel;

public class DoctorRegister_UserState
{
    private int identifyType;

    private DoctorRegister_UserState_Audit audit;

    /** The user's code in the links that invite colleagues. */
    private String inviteCode;

    public int getIdentifyType()
    {
        return identifyType;
    }

    public void setIdentifyType(int identifyType)
    {
        this.identifyType = identifyType;
    }

    /**
     * inviteCode has only this getter, so outside code can read it but never assign it through
     * this class.
     */
    public String getInviteCode()
    {
        return inviteCode;
    }

    public DoctorRegister_UserState_Audit getAudit()
    {
        return audit;
    }

    public void setAudit(DoctorRegister_UserState_Audit audit)
    {
        this.audit = audit;
    }

}
