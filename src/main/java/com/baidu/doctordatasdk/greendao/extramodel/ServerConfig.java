package com.baidu.doctordatasdk.greendao.extramodel;

public class ServerConfig {
	/**
	 * Stays 0 until setServerTime is called.
	 */
	private long mServerTime;

	/**
	 * @return the mServerTime
	 */
	public long getServerTime() {
		return mServerTime;
	}

	/**
	 * @param mServerTime
	 *            the mServerTime to set
	 */
	public void setServerTime(long mServerTime) {
		this.mServerTime = mServerTime;
	}

}
