/*
 * Returns the reply of JsonRequestService.submitJsonObject, the POST call, to the caller as a
 * JSONObject. parseResponse is not used, so no status is checked. A body that is not a JSON object
 * becomes onError with code 999 and "json parse error", and a Volley failure becomes code 5000
 * with its message.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class JsonPostListener implements ResultListener {
    final JsonRequestService owner;
    final ApiRequest.ResultCallback callback;

    JsonPostListener(JsonRequestService owner, ApiRequest.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object body) {
        handleJsonBody((String) body);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    /**
     * Any parsable object counts as success, even when it describes a server-side failure; callers
     * inspect the fields themselves.
     */
    public void handleJsonBody(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject != null) {
                if (callback != null) {
                    callback.onSuccess(jsonObject);
                }
            } else {
                if (callback != null) {
                    callback.onError(999, "json parse error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(999, "json parse error");
            }
        }
    }
}
