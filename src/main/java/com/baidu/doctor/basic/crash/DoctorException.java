/*
 * Checked exception with an optional detail message and no behaviour of its own.
 */
package com.baidu.doctor.basic.crash;

/**
 * 医生版自定义异常
 */

public class DoctorException extends Exception {

    public DoctorException() {
        super();
    }

    public DoctorException(String msg) {
        super(msg);
    }
}
