package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads "result" of the data as a Boolean, false when absent. Status 200 passes it on; any other
 * status reaches onError with the server's status info.
 */
class VerifyCodeCheckCallback implements ResultListener {
    final ApiRequest.ResultCallback callback;
    final DoctorStatusApi api;

    VerifyCodeCheckCallback(DoctorStatusApi api, ApiRequest.ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    public void handleResponse(String body) {
        ApiRequest.ApiResponse response = this.api.parseResponse(body,
                new ApiRequest.ResponseParser<Boolean>() {
                    @Override
                    public Boolean parseRaw(String json) {
                        return null;
                    }

                    @Override
                    public Boolean parseData(String json) throws JSONException {
                        JSONObject object = new JSONObject(json);
                        return !object.isNull("result") && object.optBoolean("result");
                    }
                });
        if (response.getStatus() == 200) {
            if (this.callback != null) {
                this.callback.onSuccess(response.getData());
            }
        } else if (this.callback != null) {
            this.callback.onError(response.getStatus(), response.getStatusInfo());
        }
    }

    /**
     * A Volley error has no server status, so 5000 is used with its message.
     */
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
