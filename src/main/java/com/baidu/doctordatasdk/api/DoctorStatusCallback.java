package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.baidu.doctordatasdk.log.GsonHolder;
import com.baidu.doctordatasdk.net.ResultListener;

/**
 * Maps the data of /sam/register/status to DoctorStatus with the shared Gson. Status 200 passes
 * the parsed object on; any other status reaches onError with the server's status info.
 */
class DoctorStatusCallback implements ResultListener {
    final ApiRequest.ResultCallback callback;
    final DoctorStatusApi api;

    DoctorStatusCallback(DoctorStatusApi api, ApiRequest.ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    public void handleResponse(String body) {
        ApiRequest.ApiResponse response = this.api.parseResponse(body,
                new ApiRequest.ResponseParser<DoctorStatus>() {
                    @Override
                    public DoctorStatus parseRaw(String json) {
                        return null;
                    }

                    @Override
                    public DoctorStatus parseData(String json) {
                        return GsonHolder.getGson().fromJson(json, DoctorStatus.class);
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
