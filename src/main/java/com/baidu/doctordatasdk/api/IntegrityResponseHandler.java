/*
 * Turns a Volley String reply into an ApiResponse via DoctorDataManager and IntegrityParser. On
 * status 200 the callback gets the whole ApiResponse, whose data is the Integer integrity. On any
 * other status it gets the status code and text.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class IntegrityResponseHandler implements ResultListener {
    final ApiRequest.ResultCallback callback;
    final DoctorDataManager client;

    IntegrityResponseHandler(DoctorDataManager client, ApiRequest.ResultCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    public void handleResponse(String body) {
        ApiRequest.ApiResponse response = this.client.parseResponse(body, new IntegrityParser(this));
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
     * A request that fails without a parsable reply reaches the callback as code 5000 with
     * Volley's message.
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
