/*
 * Carries two int counts and a list of MyInvitationCell entries.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

import java.util.List;

public class MyInvitationResponse {
	private int invitedCount;
	private int registeredCount;
	private List<MyInvitationCell> list;
	/**
	 * Both counts start at 0, but list is left null, so getList returns null until setList runs.
	 */
	public MyInvitationResponse(){
		invitedCount = 0;
		registeredCount = 0;
	}
	public int getInvitedCount() {
		return invitedCount;
	}

	public void setInvitedCount(int invitedCount) {
		this.invitedCount = invitedCount;
	}

	public int getRegisteredCount() {
		return registeredCount;
	}

	public void setRegisteredCount(int registeredCount) {
		this.registeredCount = registeredCount;
	}

	public List<MyInvitationCell> getList() {
		return list;
	}

	public void setList(List<MyInvitationCell> list) {
		this.list = list;
	}

}
