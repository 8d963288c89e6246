/*
 * Passes one page of the notice list to the caller: the reply goes through
 * MessageApi.parseResponse with a new MessageListParser, a 200 status delivers the data to
 * onSuccess, any other status its code and info to onError, and a transport failure code 5000.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class MessageListCallback implements ResultListener
{
	final MessageApi api;
	final ApiRequest.ResultCallback callback;
	
	MessageListCallback(MessageApi api, ApiRequest.ResultCallback callback)
	{
		this.api = api;
		this.callback = callback;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object response)
	{
		handleResponse((String)response);
	}

	public void handleResponse(String data)
	{
		ApiRequest.ApiResponse apiResponse = api.parseResponse(data, new MessageListParser(this));
		if(apiResponse.getStatus() == 200)
		{
			if(callback != null)
				callback.onSuccess(apiResponse.getData());
		}
		else
		{
			if(callback != null)
				callback.onError(apiResponse.getStatus(), apiResponse.getStatusInfo());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
        if(callback != null) {
            callback.onError(5000, error.getMessage());
        }
	}
}
