/*
 * Holds one long server time value, which is 0 until setServerTime stores a value.
 */
package com.baidu.doctordatasdk.extramodel;

public class ServerConfig {

    private long mServerTime;

    public long getServerTime() {
        return mServerTime;
    }

    public void setServerTime(long mServerTime) {
        this.mServerTime = mServerTime;
    }
}
