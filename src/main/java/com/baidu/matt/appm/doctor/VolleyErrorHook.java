/*
 * Runs before each hooked error-delivery method, turning its Request and VolleyError arguments
 * into at most one HTTP error report through the monitor; cancelled requests are skipped.
 */
package com.baidu.matt.appm.doctor;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baidu.matt.dexposed.XC_MethodHook;

/**
 * Volley Error回调HOOK
 */
class VolleyErrorHook extends XC_MethodHook {
	final VolleyMonitor monitor;
	VolleyErrorHook(VolleyMonitor monitor) {this.monitor = monitor;}

	@Override
	protected void beforeHookedMethod(MethodHookParam param) {
		Request<?> request = (Request<?>) param.args[0];
		if (request.isCanceled()) {
			return;
		}
		VolleyError error = (VolleyError) param.args[1];
		String requestUrl = request.getUrl();
		String reqInfo = monitor.getRequestKey(request);
		// -1 means no HTTP status; with a network response the status code is used, and the
		// message becomes the fixed text "networkResponse.statusCode".
		int httpCode = -1;
		String errorMessage = null;
		if (error.networkResponse != null) {
			httpCode = error.networkResponse.statusCode;
			errorMessage = "networkResponse.statusCode";
		} else {
			errorMessage = error.getMessage();
			if (errorMessage != null) {
				// When the message is only the exception class name, the joined stack frames
				// replace it, so the report shows where the failure happened.
				if (errorMessage.equals("java.lang.NullPointerException")) {
					StackTraceElement[] stackTrace = error.getStackTrace();
					StringBuilder builder = new StringBuilder();
					if (stackTrace != null) {
						for (int i = 0; i < stackTrace.length; i++) {
							StackTraceElement stackTraceElement = stackTrace[i];
							if (stackTraceElement != null) {
								builder.append(stackTraceElement.toString()).append("\n");
							}
						}
					}
					errorMessage = builder.toString();
				}
			}
		}
		// Reports only when there is a status code or a non-empty message; for example, no
		// response and a null message send nothing.
		if (httpCode != -1 || (errorMessage != null && errorMessage.length() != 0)) {
			monitor.reportHttpError(requestUrl, httpCode, errorMessage, reqInfo);
		}
	}
}
