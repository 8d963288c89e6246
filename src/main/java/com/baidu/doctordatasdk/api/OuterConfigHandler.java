/*
 * Turns an outer-configuration reply into a callback. The owning AgreementManager parses the body
 * with an OuterConfigParser. Network failures become code 5000 with the Volley message.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class OuterConfigHandler implements ResultListener {
    final ApiRequest.ResultCallback callback;
    final AgreementManager owner;

    OuterConfigHandler(AgreementManager owner, ApiRequest.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes a String body from the request.
        handleResponse((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000,
                    error.getMessage());
        }
    }

    public void handleResponse(String bodyStr) {
        ApiRequest.ApiResponse apiResponse = owner.parseResponse(bodyStr, new OuterConfigParser(this));
        // No type check is made. On status 200 the payload, possibly null, is passed straight to
        // onSuccess.
        if (apiResponse.getStatus() == 200) {
            if (callback != null) {
                callback.onSuccess(apiResponse.getData());
            }
        } else {
            // Any other status is reported with the server's statusInfo.
            if (callback != null) {
                callback.onError(apiResponse.getStatus(), apiResponse.getStatusInfo());
            }
        }
    }
}
