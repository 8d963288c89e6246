/*
 * Holds a paperwork string and an int id, which are null and 0 until set.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

public class DoctorRegister_UserVerifyCodeOK {
	private String paperwork;
	private int id;

	public String getPaperwork() {
		return paperwork;
	}

	public void setPaperwork(String paperwork) {
		this.paperwork = paperwork;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
