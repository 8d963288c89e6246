/*
 * Handles a PatientGroupApi reply whose payload is a single boolean flag. The body goes through
 * parseResponse with a BooleanResultParser. On status 200 the callback gets that Boolean;
 * otherwise it gets the returned status and info. A Volley error is reported as code 5000.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class BooleanResultListener implements ResultListener {
    final PatientGroupApi service;
    final ApiRequest.ResultCallback callback;

    BooleanResultListener(PatientGroupApi service, ApiRequest.ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        dispatchResponse((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    public void dispatchResponse(String response) {
        ApiRequest.ApiResponse apiData = service.parseResponse(response, new BooleanResultParser(this));
        // A 200 status is reported as success even when the parsed flag is false, so the caller
        // has to inspect the Boolean itself.
        if (apiData.getStatus() == 200) {
            if (callback != null) {
                callback.onSuccess(apiData.getData());
            }
        } else {
            if (callback != null) {
                callback.onError(apiData.getStatus(), apiData.getStatusInfo());
            }
        }
    }
}
