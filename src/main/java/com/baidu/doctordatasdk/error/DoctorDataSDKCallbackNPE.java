/*
 * Unchecked exception whose fixed message reports that a DoctorDataCallback was null.
 */
package com.baidu.doctordatasdk.error;

public class DoctorDataSDKCallbackNPE extends DoctorDataSDKRuntimeException {
	private static final long serialVersionUID = 6238130812355300384L;

	public DoctorDataSDKCallbackNPE() {
		super("DoctorDataCallback is null.");
	}

}
