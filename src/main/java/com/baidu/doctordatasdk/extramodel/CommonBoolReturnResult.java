package com.baidu.doctordatasdk.extramodel;

public class CommonBoolReturnResult {
    /**
     * Stays false when never assigned.
     */
    public boolean result;

    public CommonBoolReturnResult() {
        super();
    }
}
