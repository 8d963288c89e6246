/*
 * Wraps one int serverState code behind a getter and setter.
 */
package com.baidu.doctordatasdk.extramodel;

public class GetJsonResponse_HaveUserSubmit
{
    private int serverState;

    public int getServerState()
    {
        return serverState;
    }

    public void setServerState(int serverState)
    {
        this.serverState = serverState;
    }

}
