/*
 * Receives the String body of a Volley reply and has DoctorDataManager parse it with MyInfoParser.
 * The callback gets the parsed MyInfoResponse on status 200, or the status and its text on any
 * other status.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class MyInfoResponseHandler implements ResultListener {
    final ApiRequest.ResultCallback callback;
    final DoctorDataManager client;

    MyInfoResponseHandler(DoctorDataManager client, ApiRequest.ResultCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    public void handleResponse(String body) {
        ApiRequest.ApiResponse response = this.client.parseResponse(body, new MyInfoParser(this));
        if(response.getStatus() == 200) {
            if(this.callback != null) {
                this.callback.onSuccess(response.getData());
            }
        }
        else if(this.callback != null) {
            this.callback.onError(response.getStatus(), response.getStatusInfo());
        }
    }

    /**
     * A failed request is reported as code 5000 with Volley's message, since no server status
     * exists; a null callback drops it.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if(this.callback != null) {
            this.callback.onError(5000, error.getMessage());
        }
    }

    @Override
    public void onResponse(Object body) {
        this.handleResponse(((String)body));
    }
}
