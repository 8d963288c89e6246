package com.baidu.doctordatasdk.extramodel;

/**
 * A doctor the user invited: the name shown, when, and the status as HTML text.
 */
public class MyInvitationCell {
    private String displayName;
    private String addTime;
    private String statusString;

    public String getDisplayName() {
        return displayName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getStatusString() {
        return statusString;
    }
}
