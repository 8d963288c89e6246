/*
 * Holds only the int serverState read from a response; it stays 0 when never set.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

/**
 * 获得返回JSON中的serverState参数实体类
 */
public class GetJsonResponse_AutoUserSubmit {
	private int serverState;

	public int getServerState() {
		return serverState;
	}

	public void setServerState(int serverState) {
		this.serverState = serverState;
	}
}
