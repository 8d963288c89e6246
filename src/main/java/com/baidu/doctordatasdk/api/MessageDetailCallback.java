/*
 * Completes readMessage: it keeps the Message being read so MessageParser can write the server's
 * fields into it, then reports the outcome to the caller's ResultCallback.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.dao.Message;
import com.baidu.doctordatasdk.net.ResultListener;

class MessageDetailCallback implements ResultListener {
    final MessageApi api;
    final ApiRequest.ResultCallback callback;
    final Message message;

    MessageDetailCallback(MessageApi api, ApiRequest.ResultCallback callback, Message message) {
        this.api = api;
        this.callback = callback;
        this.message = message;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport failures are reported with code 5000 and the error's message.
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    public void handleResponse(String data) {
        ApiRequest.ApiResponse apiResponse = api.parseResponse(data, new MessageParser(this));

        // Three outcomes: status 200 with data gives onSuccess, status 200 with null data gives
        // error 5004 with the server's status info, and any other status is passed through
        // unchanged.
        if (apiResponse.getStatus() == 200) {
            if (callback != null) {
                if (apiResponse.getData() != null) {
                    callback.onSuccess(apiResponse.getData());
                } else {
                    callback.onError(5004, apiResponse.getStatusInfo());
                }
            }
        } else {
            if (callback != null) {
                callback.onError(apiResponse.getStatus(), apiResponse.getStatusInfo());
            }
        }
    }
}
