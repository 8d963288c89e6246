/*
 * Holds one integer server state value behind a plain getter and setter.
 */
package com.baidu.doctor.models;

public class ForServerStatisticsModel {

    private int serverState;
    
    public int getServerState() {
        return serverState;
    }
    
    public void setServerState(int serverState) {
        this.serverState = serverState;
    }

}
