/*
 * Pairs an int haveInfo flag, 0 until set, with doctor info holding the district, department and
 * doctor lists, which stays null until set.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

public class DoctorRegister_DoctorVerifyDetail {

	private int haveInfo;
	private DoctorRegister_ClaimDoctorInfoModel_Item doctorInfo;
	public int getHaveInfo() {
		return haveInfo;
	}
	public void setHaveInfo(int haveInfo) {
		this.haveInfo = haveInfo;
	}
	public DoctorRegister_ClaimDoctorInfoModel_Item getDoctorInfo() {
		return doctorInfo;
	}
	public void setDoctorInfo(
			DoctorRegister_ClaimDoctorInfoModel_Item doctorInfo) {
		this.doctorInfo = doctorInfo;
	}
	
	
}
