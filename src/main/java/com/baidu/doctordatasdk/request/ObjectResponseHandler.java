/*
 * Receives the outcome of a request and forwards it to a ResultCallback. A body is handed to
 * RequestManager.parseResponse together with an ObjectParseCallback. The callback gets onSuccess
 * only when the status is 200 and the parsed data is an instance of responseType. Transport errors
 * report code 5000 with the error's message.
 */
package com.baidu.doctordatasdk.request;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.api.ApiRequest.ApiResponse;
import com.baidu.doctordatasdk.api.ApiRequest.ResultCallback;
import com.baidu.doctordatasdk.net.ResultListener;

/**
 * Type: ObjectResponseHandler.
 * Description: To handle parameterized type of response.
 *
 */
class ObjectResponseHandler implements ResultListener {
	final RequestSender owner;
	final ResultCallback callback;
	final Class responseType;

	ObjectResponseHandler(RequestSender paramRequestSender, ResultCallback paramResultCallback, Class paramClass) {
		this.owner = paramRequestSender;
		this.callback = paramResultCallback;
		this.responseType = paramClass;
	}
	
	@Override
	public void onResponse(Object response) {
		// The cast assumes the request delivers its body as a String.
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
		ApiResponse apiResponse = RequestManager.cookieHeaders().parseResponse(response, new ObjectParseCallback(this));
		if (apiResponse.getStatus() == 200) {
			if (callback != null) {
				// isInstance is false for null, so null data reports code 0 with an empty message.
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
