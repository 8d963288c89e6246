/*
 * Reports the outcome of a patient-center add request from PatientGroupApi. The reply goes through
 * parseResponse with a PatientCenterAddParser. Status 200 passes the resulting
 * PatientCenterAddData to onSuccess, and any other status passes that status and its info to
 * onError. A Volley failure becomes code 5000 with the error message. No local store is touched.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.net.ResultListener;

class PatientCenterAddListener implements ResultListener {
    final PatientGroupApi service;
    final ApiRequest.ResultCallback callback;

    PatientCenterAddListener(PatientGroupApi service, ApiRequest.ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        handleAdd((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    public void handleAdd(String response) {
        ApiRequest.ApiResponse apiData =
                service.parseResponse(response, new PatientCenterAddParser(this));
        if (apiData.getStatus() == 200) {
            if (callback != null) {
                callback.onSuccess(apiData.getData());
            }
        } else {
            if (callback != null) {
                callback.onError(apiData.getStatus(), apiData.getStatusInfo());
            }
        }
    }
}
