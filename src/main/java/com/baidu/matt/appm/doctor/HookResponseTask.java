/*
 * Parses a Volley string response body as JSON and reports problems through the hook's monitor. A
 * body that is not JSON is reported with code -10005 and the raw body, a nonzero "status" is
 * reported with its "statusInfo", and status 0 hands the whole object to the data check.
 */
package com.baidu.matt.appm.doctor;

import com.baidu.matt.reflect.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在 HttpMonitorBase.asyncExec 中解析响应 json 并上报业务错误
 */
class HookResponseTask implements Runnable {
	final VolleyResponseHook hook;
	final String responseBody;
	final String url;
	final String requestInfo;
	HookResponseTask(VolleyResponseHook hook, String responseBody, String url, String requestInfo) {
		this.hook = hook;
		this.responseBody = responseBody;
		this.url = url;
		this.requestInfo = requestInfo;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject = null;
			// A parse failure is swallowed so that jsonObject stays null and the non-JSON branch
			// below reports it.
			try {
				jsonObject = new JSONObject(responseBody);
			} catch (JSONException ignored) {}
			if (jsonObject == null) {
				//返回的不是json数据
				hook.monitor.reportBusinessRrror(url, -10005, "APPM: res no json:" + responseBody, requestInfo);
				return;
			}
			// getInt and getString throw when a key is missing, and the outer catch only logs
			// that, so nothing is reported for such bodies.
			int status = jsonObject.getInt("status");
			String statusInfo = jsonObject.getString("statusInfo");
			if (status == 0) {
				hook.monitor.checkAndReportHttpDataError(url, requestInfo, jsonObject);
			} else {
				hook.monitor.reportBusinessRrror(url, status, statusInfo, requestInfo);
			}
		} catch (Throwable t) {
			LogUtil.logError("hookPostResponse", t);
		}
	}
}
