/*
 * Follows the same flow as IntegrityResponseHandler but parses with IntegrityParserStatus. The
 * String body becomes an ApiResponse. Status 200 sends the whole response, whose data is an
 * Integer, to onSuccess. Any other status goes to onError with the server's text.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class IntegrityStatusResponseHandler implements ResultListener {
    final ApiRequest.ResultCallback callback;
    final DoctorDataManager client;

    IntegrityStatusResponseHandler(DoctorDataManager client, ApiRequest.ResultCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    public void handleResponse(String body) {
        ApiRequest.ApiResponse response = this.client.parseResponse(body, new IntegrityParserStatus(this));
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
     * Transport errors have no server status, so 5000 is used for them here; with a null callback
     * the error is dropped.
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
