/*
 * Bridges a Volley reply to a ResultCallback. DoctorDataManager parses the String body with a
 * BooleanParser. Status 200 goes to onSuccess and any other status goes to onError with its text.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class BooleanResponseHandler implements ResultListener {
    final ApiRequest.ResultCallback callback;
    final DoctorDataManager client;

    BooleanResponseHandler(DoctorDataManager client, ApiRequest.ResultCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    public void handleResponse(String body) {
        ApiRequest.ApiResponse response = this.client.parseResponse(body, new BooleanParser(this));
        if(response.getStatus() == 200) {
            if(this.callback != null) {
                // the whole response is handed over, not only its data
                this.callback.onSuccess(response);
            }
        }
        else if(this.callback != null) {
            this.callback.onError(response.getStatus(), response.getStatusInfo());
        }
    }

    /**
     * Network failures carry no server status, so they are reported as 5000 with Volley's message;
     * nothing happens without a callback.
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
