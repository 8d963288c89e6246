/*
 * Receives the String body of a Volley reply and has DoctorDataManager parse it with ToastParser.
 * On status 200 the ToastModel goes to onSuccess; otherwise the status and its text go to onError.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class ToastResponseHandler implements ResultListener {
    final ApiRequest.ResultCallback callback;
    final DoctorDataManager client;

    ToastResponseHandler(DoctorDataManager client, ApiRequest.ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void handleResponse(String body) {
        ApiRequest.ApiResponse response = this.client.parseResponse(body, new ToastParser(this));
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
     * Errors on Volley's error path carry no server status and are reported as 5000 with the
     * message; without a callback nothing happens.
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
