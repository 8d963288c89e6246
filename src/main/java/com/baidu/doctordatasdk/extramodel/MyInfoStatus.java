package com.baidu.doctordatasdk.extramodel;

import java.io.Serializable;

/**
 * Status of the doctor's profile review as a push message gives it.
 */
public class MyInfoStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private String name;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
