/*
 * Receives the outcome of a sendStringRequest call with any method other than 1 and forwards it to
 * a ResultCallback. It parses with StringParseCallbackAlt. The callback's onSuccess runs only when
 * the status is 200 and the data is a String, and transport errors report code 5000 with the
 * error's message.
 */
package com.baidu.doctordatasdk.request;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.api.ApiRequest.ApiResponse;
import com.baidu.doctordatasdk.api.ApiRequest.ResultCallback;
import com.baidu.doctordatasdk.net.ResultListener;

class StringResponseHandlerAlt implements ResultListener {

	final RequestSender owner;
	final ResultCallback callback;
	
	StringResponseHandlerAlt(RequestSender paramRequestSender,
                             ResultCallback paramResultCallback) {
		this.owner = paramRequestSender;
		this.callback = paramResultCallback;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000,
                    error.getMessage());
        }
	}

	public void handleResponse(String response) {
		ApiResponse apiResponse = RequestManager.cookieHeaders().parseResponse(response, new StringParseCallbackAlt(this));
		if (apiResponse.getStatus() == 200) {
			if (callback != null) {
				// Null or non-String data reports code 0 with an empty message.
				if (!(apiResponse.getData() instanceof String)) {
					callback.onError(0, "");
				} else {
					callback.onSuccess(apiResponse.getData());
				}
			}
		} else {
			if (callback != null) {
				callback.onError(apiResponse.getStatus(), apiResponse.getStatusInfo());
            }
		}
	}
}
