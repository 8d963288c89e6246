/*
 * Delivers the result of DoctorService.fetchGoodAt. The body is run through parseResponse with a
 * GoodAtParser. Status 200 hands the resulting GoodAtResponse to onSuccess, and any other status
 * goes to onError with its info. A Volley error is reported as code 5000 with the error message.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class GoodAtListener implements ResultListener {
    final DoctorService service;
    final ApiRequest.ResultCallback callback;

    GoodAtListener(DoctorService service, ApiRequest.ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        handleGoodAt((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    public void handleGoodAt(String response) {
        ApiRequest.ApiResponse result = service.parseResponse(response, new GoodAtParser(this));

        if (result.getStatus() == 200) {
            if (callback != null) {
                callback.onSuccess(result.getData());
            }
        } else {
            if (callback != null) {
                callback.onError(result.getStatus(), result.getStatusInfo());
            }
        }
    }
}
