/*
 * Turns the raw body of an appointment-invalid query into a filled QueryAppointInvalidResponse and
 * hands it to the caller's callback. The listener first copies the top-level status and statusInfo
 * from the body into the response object it was given. It then lets AppointmentApi.parseResponse
 * run a MutiTimeDataParser over the same body, and reports success or failure from the status that
 * call returns. Network failures go straight to the callback with code 5000.
 */
package com.baidu.doctordatasdk.api;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.extramodel.QueryAppointInvalidResponse;
import com.baidu.doctordatasdk.net.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class AppointInvalidListener implements ResultListener {
    final AppointmentApi service;
    final ApiRequest.ResultCallback callback;
    /**
     * Result object supplied by the caller; it is filled in place, and this same instance is the
     * one passed to onSuccess.
     */
    final QueryAppointInvalidResponse response;

    AppointInvalidListener(AppointmentApi service, ApiRequest.ResultCallback callback,
            QueryAppointInvalidResponse resp) {
        this.service = service;
        this.callback = callback;
        this.response = resp;
    }

    @Override
    public void onResponse(Object body) {
        handleAppointInvalid((String) body);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    public void handleAppointInvalid(String body) {
        // On a null or empty body neither onSuccess nor onError is invoked.
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // getInt and getString throw if a field is absent or the body is not JSON; the
                // exception is only printed, and the status check below still runs.
                response.setStatus(jsonObject.getInt("status"));
                response.setStatusInfo(jsonObject.getString("statusInfo"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            ApiRequest.ApiResponse apiData = service.parseResponse(body,
                            new MutiTimeDataParser(this));
            // Success is decided by the status that parseResponse returns, not by the value copied
            // into response above.
            if (apiData.getStatus() == 200) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            } else {
                if (callback != null) {
                    callback.onError(apiData.getStatus(), apiData.getStatusInfo());
                }
            }
        }
    }
}
