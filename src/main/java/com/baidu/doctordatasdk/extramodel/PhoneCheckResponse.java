package com.baidu.doctordatasdk.extramodel;

/**
 * Reply to the phone check: a code and its message.
 */
public class PhoneCheckResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
