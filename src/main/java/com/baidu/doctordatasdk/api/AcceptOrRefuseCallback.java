/*
 * Turns a raw accept-or-refuse reply into a callback outcome. It copies the JSON body's status and
 * statusInfo into the AcceptOrRefuseResponse given at construction. Status 0 is then reported
 * through onSuccess with that same object, and any other status through onError. Volley transport
 * failures report code 5000 with the error message.
 */
package com.baidu.doctordatasdk.api;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.api.ApiRequest.ResultCallback;
import com.baidu.doctordatasdk.extramodel.AcceptOrRefuseResponse;
import com.baidu.doctordatasdk.net.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class AcceptOrRefuseCallback implements ResultListener {
    final AppointmentApi parent;
    final ResultCallback callback;
    final AcceptOrRefuseResponse response;

    AcceptOrRefuseCallback(AppointmentApi parent, ResultCallback callback, AcceptOrRefuseResponse response) {
        this.parent = parent;
        this.callback = callback;
        this.response = response;
    }

    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void onErrorResponse(VolleyError error) {
        if (callback != null)
            callback.onError(5000, error.getMessage());
    }

    public void handleResponse(String response) {

        // An empty or null body is reported through onError.
        if (TextUtils.isEmpty(response)) {
            if (callback != null)
                callback.onError(5000, "empty response");
            return;
        }

        // When the body is not valid JSON or lacks a field, the exception is only printed. The
        // response then keeps whatever status it already held, and the success check below uses
        // that value.
        try {
            JSONObject string = new JSONObject(response);
            this.response.setStatus(string.getInt("status"));
            this.response.setStatusInfo(string.getString("statusInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This handler treats server status 0 as success, unlike ApiRequest.parseResponseBody,
        // which uses 200 as its success code.
        if (this.response.getStatus() == 0) {
            if (callback != null) callback.onSuccess(this.response);
        } else {
            if (callback != null)
                callback.onError(this.response.getStatus(), this.response.getStatusInfo());
        }
    }

}
