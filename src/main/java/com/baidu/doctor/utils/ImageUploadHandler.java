/*
 * Turns the raw HTTP result of an image upload into a call on UploadCallback. A successful body is
 * parsed as JSON and its "data" string is passed to onSuccess. A missing or empty "data", a body
 * that is not a JSON object, or an HTTP failure each become onFailure, with status 0 and the
 * upload_error string.
 */
package com.baidu.doctor.utils;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctordatasdk.log.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadHandler extends AsyncHttpResponseHandler {
    final ImageUploader outer;
    final ImageUploader.UploadCallback callback;

    ImageUploadHandler(ImageUploader o, ImageUploader.UploadCallback callback) {
        this.outer = o;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        // new String decodes with the platform default charset, both here and in the parse below.
        Logger.debug(ImageUploader.TAG, "onSuccess: " + new String(binaryData));
        JSONObject json;
        try {
            json = new JSONObject(new String(binaryData));
            // optString returns an empty string when "data" is absent, so a body of {} and a body
            // of {"data":""} both take the failure branch.
            String returnedUrl = json.optString("data");
            if (returnedUrl.equals("")) {
                if (callback != null) {
                    callback.onFailure(0, DoctorApplication.getInstance().getResources().getString(R.string.upload_error));
                }
            } else {
                Logger.debug(ImageUploader.TAG, "Returned url: " + returnedUrl);
                if (callback != null) {
                    callback.onSuccess(returnedUrl);
                }
            }
        } catch (JSONException e) {
            Logger.debug(ImageUploader.TAG, e.toString());
            if (callback != null) {
                callback.onFailure(0, DoctorApplication.getInstance().getResources().getString(R.string.upload_error));
            }
        }
    }

    /**
     * The HTTP status code is not passed on; the callback always receives 0.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        Logger.debug(ImageUploader.TAG, "onFailure()");
        if (callback != null) {
            callback.onFailure(0, DoctorApplication.getInstance().getResources().getString(R.string.upload_error));
        }
    }
}
