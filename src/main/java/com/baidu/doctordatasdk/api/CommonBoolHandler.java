/*
 * Turns a boolean-result reply into a callback, using CommonBoolParser. Network errors become code
 * 5000 with the Volley message. Status 200 with a CommonBoolReturnResult payload gives onSuccess,
 * and every other outcome gives onError.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;
import com.baidu.doctordatasdk.net.ResultListener;

class CommonBoolHandler implements ResultListener {
    final ApiRequest.ResultCallback callback;
    final ConsultRequest owner;

    CommonBoolHandler(ConsultRequest owner, ApiRequest.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // Expects the request to hand over its body as a String.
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
        ApiRequest.ApiResponse apiResponse = owner.parseResponse(bodyStr, new CommonBoolParser(this));
        if (apiResponse.getStatus() == 200) {
            if (callback != null) {
                // A null payload also fails this test, so a 200 reply that did not parse is
                // reported as code 0 with an empty message.
                if (!(apiResponse.getData() instanceof CommonBoolReturnResult)) {
                    callback.onError(0, "");
                } else {
                    callback.onSuccess(apiResponse.getData());
                }
            }
        } else {
            // A non-200 status is forwarded together with the server's statusInfo.
            if (callback != null) {
                callback.onError(apiResponse.getStatus(), apiResponse.getStatusInfo());
            }
        }
    }
}
