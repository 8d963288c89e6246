/*
 * Wraps an int array; the setter keeps the caller's array, so later changes to it show through the
 * getter.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

public class DoctorRegister_UserVerifyCode {
	private int[] verifyCode;

	public int[] getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(int[] verifyCode) {
		this.verifyCode = verifyCode;
	}
}
