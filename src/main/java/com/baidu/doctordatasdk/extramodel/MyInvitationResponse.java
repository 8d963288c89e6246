/*
 * Holds invited and registered counts, both starting at 0, and a list of MyInvitationCell entries.
 */
package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * 邀请好友数据
 */
public class MyInvitationResponse
{
    /**
     * The explicit 0 equals the int default; the count is not checked against the list size.
     */
    private int invitedCount = 0;

    private int registeredCount = 0;

    /**
     * Null until setList is called, unlike the counts.
     */
    private List<MyInvitationCell> list;

    public int getInvitedCount()
    {
        return invitedCount;
    }

    public void setInvitedCount(int invitedCount)
    {
        this.invitedCount = invitedCount;
    }

    public int getRegisteredCount()
    {
        return registeredCount;
    }

    public void setRegisteredCount(int registeredCount)
    {
        this.registeredCount = registeredCount;
    }

    public List<MyInvitationCell> getList()
    {
        return list;
    }

    public void setList(List<MyInvitationCell> list)
    {
        this.list = list;
    }
}
