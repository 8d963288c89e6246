/*
 * Connects a home page popup reply to the caller's ResultCallback: transport failures report code
 * 5000, and text replies go through the owning API's parseResponse with a new HomePageFloatParser.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.extramodel.HomePageFloatModel;
import com.baidu.doctordatasdk.net.ResultListener;

class HomePageFloatCallback implements ResultListener {
    final HomePageFloatApi api;
    final ApiRequest.ResultCallback callback;

    HomePageFloatCallback(HomePageFloatApi api, ApiRequest.ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    public void handleResponse(String data) {

        ApiRequest.ApiResponse apiResponse = api.parseResponse(data, new HomePageFloatParser(this));

        // A 200 status alone is not success: data that is null or not a HomePageFloatModel is
        // reported as error 0 with an empty message, while other statuses pass their own code and
        // info through.
        if (apiResponse.getStatus() == 200) {
            if (callback != null) {
                if (!(apiResponse.getData() instanceof HomePageFloatModel)) {
                    callback.onError(0, "");
                } else {
                    callback.onSuccess(apiResponse.getData());
                }
            }
        } else {
            if (callback != null) {
                callback.onError(apiResponse.getStatus(), apiResponse.getStatusInfo());
            }
        }
    }
}
