package com.baidu.doctordatasdk.extramodel;

/**
 * The invite-patient introduction: whether it is shown (isShow 1), its title, text and page.
 */
public class InvitePatientIntroSwitch {
    private int isShow;
    private String title;
    private String desc;
    private String url;

    public int getIsShow() {
        return isShow;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
