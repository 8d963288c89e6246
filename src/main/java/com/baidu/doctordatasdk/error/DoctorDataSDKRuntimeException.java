/*
 * Base unchecked exception for the SDK errors below; its four constructors pass the message and
 * cause straight to RuntimeException, so callers need no throws clause.
 */
package com.baidu.doctordatasdk.error;

public class DoctorDataSDKRuntimeException extends RuntimeException {
    private static final long serialVersionUID = -9130697939527902482L;

    public DoctorDataSDKRuntimeException() {
        super();
    }

    public DoctorDataSDKRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DoctorDataSDKRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public DoctorDataSDKRuntimeException(Throwable throwable) {
        super(throwable);
    }

}
