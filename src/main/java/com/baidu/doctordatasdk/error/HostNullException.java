/*
 * Unchecked SDK exception carrying the fixed message that the host is null.
 */
package com.baidu.doctordatasdk.error;

public class HostNullException extends DoctorDataSDKRuntimeException {
	private static final long serialVersionUID = -5678202209297415572L;

	public HostNullException() {
        super("The host is null.");
    }
}
