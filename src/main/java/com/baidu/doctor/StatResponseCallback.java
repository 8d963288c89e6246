/*
 * Adapts the app's request result to the stat library's ResultCallback. Success is reported as
 * status 200 with the response body, and failure as the reason with the info text or an empty
 * string. A null callback makes both cases no-ops.
 */
package com.baidu.doctor;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.foundation.pbstat.core.ResultCallback;

class StatResponseCallback implements ApiRequest.ResultCallback<String> {

	final PbStatHandler owner;
	final ResultCallback callback;

	StatResponseCallback(PbStatHandler owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String s) {
		if (callback != null) {
			// The status is fixed at 200 for every success, whatever the actual response status
			// was.
			int status = 200;
			callback.onSuccess(status, s);
		}
	}

	@Override
	public void onError(int reason, Object o) {
		if (callback != null) {
			if (o != null) {
				callback.onFailure(reason, o.toString());
			} else {
				callback.onFailure(reason, "");
			}
		}
	}
}
