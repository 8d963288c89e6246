package com.baidu.doctordatasdk.extramodel;

/**
 * The doctor's daily add-number limit: how many are set, the upper limit, and the two tip lines
 * shown with it.
 */
public class AppointUpper {
    private int currentCount;
    private int countLimit;
    private String upText;
    private String downText;

    public int getCurrentCount() {
        return currentCount;
    }

    public int getCountLimit() {
        return countLimit;
    }

    public String getUpText() {
        return upText;
    }

    public String getDownText() {
        return downText;
    }
}
