/*
 * Describes one icon entry by type, normal and pressed icon resource ids, and a label string, and
 * can be serialized.
 */
package com.baidu.doctor.models;

import java.io.Serializable;

public class FileIconModel implements Serializable{
	private static final long serialVersionUID = 7815653551127638655L;
	
	/**
	 * These are the values used for mType; the class itself never checks them.
	 */
	public static final int SEND_PIC = 0;
	public static final int SEND_PATIENT_DATA = 1;
	public static final int DIAGNOSIS_REMIND = 2;
	public static final int MEDICAL_RECORD = 3;
	
	public int mType;
	public int mIconNormalRes;
	public int mIconPressedRes;
	public String mTextRes;
}
