package com.baidu.doctordatasdk.request;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.api.ApiRequest.ApiResponse;
import com.baidu.doctordatasdk.api.ApiRequest.ResultCallback;
import com.baidu.doctordatasdk.net.ResultListener;

/**
 * Receives the outcome of a sendRequest call with any method other than 1 and forwards it to a
 * ResultCallback. The body goes through RequestManager.parseResponse with a TypedParseCallback.
 * The callback's onSuccess runs only when the status is 200 and the parsed data is an instance of
 * responseType, and transport errors report code 5000.
 */
class TypedResponseHandler implements ResultListener {

	final RequestSender owner;
	final ResultCallback callback;
	final Class responseType;
	
	TypedResponseHandler(RequestSender paramRequestSender, ResultCallback paramResultCallback,
                         Class paramClass) {
		this.owner = paramRequestSender;
		this.callback = paramResultCallback;
		this.responseType = paramClass;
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
        ApiResponse apiResponse = RequestManager.cookieHeaders().parseResponse(response, new TypedParseCallback(this));
		if (apiResponse.getStatus() == 200) {
			if (callback != null) {
				// isInstance is false for null, so null data reports code 0 with an empty message;
				// a status other than 200 passes along the status and its info.
				if (!responseType.isInstance(apiResponse.getData())) {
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
