/*
 * Turns the HTTP reply of an image upload into calls on ImageUploader's callback. A success body
 * is parsed as JSON, and a non-empty "data" string is passed to onSuccess as the remote URL. An
 * empty "data", a body that is not JSON, or an HTTP failure all report status 0 with the
 * upload_error string. In every case the owner's task listener is notified last, from a finally
 * block, so it runs even if the callback throws.
 */
package com.baidu.doctor.photo;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctordatasdk.log.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseHandler extends AsyncHttpResponseHandler {
    final ImageUploader owner;

    UploadResponseHandler(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            // new String decodes the bytes with the platform default charset.
            Logger.debug(ImageUploader.TAG, "onSuccess: " + new String(response));
            try {
                JSONObject obj = new JSONObject(new String(response));
                // optString gives an empty string when "data" is absent, so both {} and
                // {"data":""} take the failure branch.
                String remoteUrl = obj.optString("data");
                if (!remoteUrl.equals("")) {
                    Logger.debug(ImageUploader.TAG, "Returned url: " + remoteUrl);
                    if (owner.callback != null) {
                        owner.callback.onSuccess(remoteUrl);
                    }
                } else {
                    if (owner.callback != null) {
                        owner.callback
                                .onFailure(
                                        0,
                                        DoctorApplication.getInstance()
                                                .getResources()
                                                .getString(
                                                        R.string.upload_error));
                    }
                }
            } catch (JSONException e) {
                Logger.debug(ImageUploader.TAG, e.toString());
                if (owner.callback != null) {
                    owner.callback.onFailure(
                            0,
                            DoctorApplication.getInstance().getResources()
                                    .getString(R.string.upload_error));
                }
            }
        } finally {
            // Runs after the callback on every path, including a JSON parse error.
            owner.notifyListener();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] errorResponse, Throwable e) {
        Logger.debug(ImageUploader.TAG, "onFailure()");
        try {
            if (owner.callback != null) {
                // The status passed on is always 0, whatever the HTTP code, so UploadResultHandler
                // shows the request's generic error message.
                owner.callback.onFailure(0,DoctorApplication.getInstance().getResources().getString(R.string.upload_error));
            }
        } finally {
            owner.notifyListener();
        }
    }
}
