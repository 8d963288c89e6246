/*
 * Converts the HTTP upload response into an ApiRequest.ResultCallback result. On success the body
 * is parsed as JSON and the bigImg URL is taken from under data and then the uploaded file's name.
 * An empty URL, a JSON parse error or an HTTP failure each report error code 0 with the localized
 * upload-error text.
 */
package com.baidu.doctor.network;

import android.text.TextUtils;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PatientEduUploadHandler extends AsyncHttpResponseHandler {
    final PatientEduPresenter presenter;
    final ApiRequest.ResultCallback callback;
    /**
     * Bare file name used as the key inside the response's data object.
     */
    final String fileName;

    PatientEduUploadHandler(PatientEduPresenter presenter, ApiRequest.ResultCallback callback, String fileName) {
        this.presenter = presenter;
        this.callback = callback;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String errorInfo = DoctorApplication.getInstance().getResources().getString(R.string.upload_error);
        try {
            // With a null callback the body is not parsed at all.
            if (callback != null) {
                // The bytes are decoded with the platform default charset.
                JSONObject result = new JSONObject(new String(responseBody));
                // The expected shape is {"data":{"photo.jpg":{"bigImg":"..."}}}; a missing level
                // throws JSONException and lands in the catch.
                String imgRemoteUrl = result.getJSONObject("data").getJSONObject(fileName).getString("bigImg");
                if (!TextUtils.isEmpty(imgRemoteUrl)) {
                    callback.onSuccess(imgRemoteUrl);
                }
                else {
                    callback.onError(0, errorInfo);
                }
            }
        } catch (JSONException e) {
            callback.onError(0, errorInfo);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String errorInfo = DoctorApplication.getInstance().getResources().getString(R.string.upload_error);
        // HTTP failures report only the fixed upload-error text; the status code and error are not
        // forwarded.
        if (callback != null) {
            callback.onError(0, errorInfo);
        }

    }
}
