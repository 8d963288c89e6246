package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the whole reply body, envelope included, to the callback as a JSONObject; the caller reads
 * status and data itself. A body that is not JSON reaches onError as 999.
 */
class ObjectResponseHandler implements ResultListener {
    final InfoApi owner;
    final ApiRequest.ResultCallback callback;

    ObjectResponseHandler(InfoApi owner, ApiRequest.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object body) {
        if (callback == null) {
            return;
        }
        try {
            callback.onSuccess(new JSONObject((String) body));
        } catch (JSONException e) {
            callback.onError(999, "json parse error");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }
}
