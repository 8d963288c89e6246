/*
 * Callback for the server config request started at startup. On success, it stores the
 * server-minus-local time difference in the SDK.
 */
package com.baidu.doctor;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.SdkConfig;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.ServerConfig;

class ServerTimeCallback implements ApiRequest.ResultCallback<ServerConfig> {

	final DoctorApplication app;

	ServerTimeCallback(DoctorApplication app) {
		this.app = app;
	}

	@Override
	public void onSuccess(ServerConfig model) {
		if (model != null) {
			long serverTime = model.getServerTime();
			// Local milliseconds are divided down to seconds before the subtraction. For example,
			// serverTime 1000 and local 990 give an offset of 10.
			long localTime = System.currentTimeMillis() / 1000;
			SdkConfig.getInstance().setTimeOffset2(serverTime - localTime);
		} else {
			// A null model is routed to onError with code 0, which shows nothing.
			onError(0, null);
		}
	}

	@Override
	public void onError(int code, Object info) {
		/* code 为1时提示错误 */
		if (1 == code) {
			if (info != null) {
				// A toast appears only for code 1 with non-null info.
				ToastUtil.getInstance().show(String.valueOf(info));
			}
		}
	}
}
