/*
 * Runs before a hooked response-delivery method and, for a non-cancelled StringRequest whose
 * result is a String, passes the body to HookResponseTask through HttpMonitorBase.asyncExec, where
 * the JSON checks happen.
 */
package com.baidu.matt.appm.doctor;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.baidu.matt.APPMonitor.HttpMonitorBase;
import com.baidu.matt.dexposed.XC_MethodHook;

/**
 * check response json. 检查服务器返回 的 json data.
 */
class VolleyResponseHook extends XC_MethodHook {
	final VolleyMonitor monitor;
	VolleyResponseHook(VolleyMonitor monitor) {this.monitor = monitor;}

	@Override
	protected void beforeHookedMethod(MethodHookParam param) {
		// 参数: (Request<?> request, Response<?> response, Runnable runnable)
		final Request<?> request = (Request<?>) param.args[0];
		if (request.isCanceled()) {
			return;
		}

		Response<?> response = (Response<?>) param.args[1];
		String requestUrl = request.getUrl();

		// Other request types, non-String results and null results are skipped without any report.
		if (response.result != null && request instanceof StringRequest && (response.result) instanceof String) {
			String reqInfo = monitor.getRequestKey(request);
			HttpMonitorBase.asyncExec(new HookResponseTask(this, (String) response.result, requestUrl, reqInfo));
		}
	}
}
