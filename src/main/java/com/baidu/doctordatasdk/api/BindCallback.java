/*
 * Volley listener for the user bind and unbind POSTs. It parses the body through
 * BindRequest.parseResponse with a BindParser, reports status 200 as onSuccess with the Boolean,
 * and reports anything else as onError; transport failures give 5000.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.api.ApiRequest.ApiResponse;
import com.baidu.doctordatasdk.api.ApiRequest.ResultCallback;
import com.baidu.doctordatasdk.net.ResultListener;

class BindCallback implements ResultListener {
    final BindRequest parent;
    final ResultCallback callback;

    BindCallback(BindRequest parent, ResultCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void onErrorResponse(VolleyError error) {
        if (callback != null)
            callback.onError(5000, error.getMessage());
    }

    public void handleResponse(String response) {
        // With non-empty data the result is true only when the data text is 0. Empty data with
        // server status 0 still succeeds, but with a null Boolean.
        ApiResponse<Boolean> result = parent.parseResponse(response, new BindParser(this));

        if (result.getStatus() == 200) {
            if (callback != null) callback.onSuccess(result.getData());
        } else {
            if (callback != null) callback.onError(result.getStatus(), result.getStatusInfo());
        }
    }
}
