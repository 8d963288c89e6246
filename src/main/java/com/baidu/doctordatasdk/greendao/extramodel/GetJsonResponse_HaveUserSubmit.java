/*
 * Same shape as the auto-submit response: a single int serverState, 0 until set.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

/**
 * 查询用户是否完善了用户信息后返回的信息
 */
public class GetJsonResponse_HaveUserSubmit {
	private int serverState;

	public int getServerState() {
		return serverState;
	}

	public void setServerState(int serverState) {
		this.serverState = serverState;
	}
}
