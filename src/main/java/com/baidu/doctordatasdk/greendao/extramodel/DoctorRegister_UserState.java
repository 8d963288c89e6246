/*
 * Holds an int identifyType, 0 until set, and an audit object that stays null until set, so
 * callers should check it before use.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

public class DoctorRegister_UserState {
	private int identifyType;
	private DoctorRegister_UserState_Audit audit;

	public int getIdentifyType() {
		return identifyType;
	}

	public void setIdentifyType(int identifyType) {
		this.identifyType = identifyType;
	}

	public DoctorRegister_UserState_Audit getAudit() {
		return audit;
	}

	public void setAudit(DoctorRegister_UserState_Audit audit) {
		this.audit = audit;
	}
}
