/*
 * Handles the reply to PatientGroupApi.checkRelation. That API parses the body with ResultParser.
 * The callback gets the Boolean data on status 200, or the status code and text otherwise.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class ResultResponseHandler implements ResultListener {
    final ApiRequest.ResultCallback callback;
    final PatientGroupApi api;

    ResultResponseHandler(PatientGroupApi api, ApiRequest.ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    public void handleResponse(String body) {
        ApiRequest.ApiResponse response = this.api.parseResponse(body, new ResultParser(this));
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
     * Volley failures have no server status, so they are reported as 5000 with the error's
     * message.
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
