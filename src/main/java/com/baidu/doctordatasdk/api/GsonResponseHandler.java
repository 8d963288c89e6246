package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.log.GsonHolder;
import com.baidu.doctordatasdk.net.ResultListener;

import org.json.JSONException;

/**
 * Maps the data of a reply to the given type with the shared Gson. Status 200 passes the parsed
 * object on; any other status reaches onError with the server's status info, and a Volley error
 * reaches it as 5000.
 */
class GsonResponseHandler<T> implements ResultListener, ApiRequest.ResponseParser<T> {
    final ApiRequest api;
    final Class<T> type;
    final ApiRequest.ResultCallback<T> callback;

    GsonResponseHandler(ApiRequest api, Class<T> type, ApiRequest.ResultCallback<T> callback) {
        this.api = api;
        this.type = type;
        this.callback = callback;
    }

    public void handleResponse(String body) {
        ApiRequest.ApiResponse<T> response = this.api.parseResponse(body, this);
        if (response.getStatus() == 200) {
            if (this.callback != null) {
                this.callback.onSuccess(response.getData());
            }
        } else if (this.callback != null) {
            this.callback.onError(response.getStatus(), response.getStatusInfo());
        }
    }

    @Override
    public T parseRaw(String json) {
        return null;
    }

    @Override
    public T parseData(String json) throws JSONException {
        return GsonHolder.getGson().fromJson(json, type);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.callback != null) {
            this.callback.onError(5000, error.getMessage());
        }
    }

    @Override
    public void onResponse(Object body) {
        this.handleResponse((String) body);
    }
}
