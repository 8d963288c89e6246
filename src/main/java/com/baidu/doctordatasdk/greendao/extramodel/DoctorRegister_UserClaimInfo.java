/*
 * Holds only the int haveInfo, which is 0 until set.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

public class DoctorRegister_UserClaimInfo {

	private int haveInfo;

	public int getHaveInfo() {
		return haveInfo;
	}

	public void setHaveInfo(int haveInfo) {
		this.haveInfo = haveInfo;
	}

}
