/*
 * Adapts a reply for an AgreementManager request to a ResultCallback: the text goes through
 * AgreementManager.parseResponse with a new InfoParser, a 200 status hands the data to onSuccess,
 * any other status passes its code and info to onError, and transport failures report code 5000
 * with the error's message.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class InfoCallback implements ResultListener
{
    final AgreementManager api;
    final ApiRequest.ResultCallback callback;

    InfoCallback(AgreementManager api, ApiRequest.ResultCallback callback)
    {
        this.api = api;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object response)
    {
        this.handleResponse((String)response);
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if(callback != null)
            callback.onError(5000, error.getMessage());
    }

    public void handleResponse(String data)
    {
        ApiRequest.ApiResponse apiResponse = api.parseResponse(data, new InfoParser(this));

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
}
