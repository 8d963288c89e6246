/*
 * Delivers the description text fetched by DoctorService.fetchDoctorInfo. The body is parsed
 * through DoctorService.parseResponse with a DescriptionParser. Status 200 passes the resulting
 * string, which may be empty or null, to onSuccess. Any other status goes to onError with its
 * info, and a Volley failure becomes code 5000.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class DescriptionListener implements ResultListener {
    final DoctorService service;
    final ApiRequest.ResultCallback callback;

    DescriptionListener(DoctorService service, ApiRequest.ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        handleDescription((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    public void handleDescription(String response) {
        ApiRequest.ApiResponse result = service.parseResponse(response, new DescriptionParser(this));

        // The parsed string is only produced for the caller; nothing is stored locally.
        if (result.getStatus() == 200) {
            if (callback != null) {
                callback.onSuccess(result.getData());
            }
        } else {
            if (callback != null) {
                callback.onError(result.getStatus(), result.getStatusInfo());
            }
        }
    }
}
