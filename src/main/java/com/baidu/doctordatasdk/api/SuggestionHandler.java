/*
 * Fills one shared SuggestionResponse in two steps. First it copies status and statusInfo from the
 * body into it. Then parseResponse runs a SuggestionParser, which writes the suggestion list into
 * the same object. On status 200 that filled object goes to the callback, not the parsed data,
 * which the parser leaves null.
 */
package com.baidu.doctordatasdk.api;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.extramodel.SuggestionResponse;
import com.baidu.doctordatasdk.net.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class SuggestionHandler implements ResultListener {
    final ApiRequest.ResultCallback callback;
    final AgreementManager owner;
    /**
     * Created by AgreementManager.fetchSuggestion and filled by both this handler and
     * SuggestionParser.
     */
    final SuggestionResponse response;

    SuggestionHandler(AgreementManager owner, ApiRequest.ResultCallback callback, SuggestionResponse response) {
        this.owner = owner;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onResponse(Object response) {
        // Here response is the method parameter, not the field of the same name.
        handleResponse((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000,
                    error.getMessage());
        }
    }

    public void handleResponse(String bodyStr) {
        // For a null or empty body, no callback is made at all.
        if (!TextUtils.isEmpty(bodyStr)) {
            try {
                JSONObject e = new JSONObject(bodyStr);
                this.response.setStatus(e.getInt("status"));
                this.response.setStatusInfo(e.getString("statusInfo"));
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            // The parser fills the suggestion list into this.response as a side effect
            ApiRequest.ApiResponse apiResponse = owner.parseResponse(bodyStr, new SuggestionParser(this));
            if (apiResponse.getStatus() == 200) {
                if (callback != null) {
                    // Delivers the field, which by now holds the status, statusInfo and the list
                    // written by the parser.
                    callback.onSuccess(response);
                }
            } else {
                if (callback != null) {
                    callback.onError(apiResponse.getStatus(), apiResponse.getStatusInfo());
                }
            }
        }
    }
}
