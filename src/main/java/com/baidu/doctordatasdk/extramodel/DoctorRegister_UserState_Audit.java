package com.baidu.doctordatasdk.extramodel;

import java.io.Serializable;

/**
 * Review result of a claim: status 0 passed, 1 rejected, 2 pending, and the reviewer's message.
 */
public class DoctorRegister_UserState_Audit implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
