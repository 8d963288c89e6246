/*
 * Carries a single string result, which is null until set.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

public class CommonReturnResult {

	public String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	
}
