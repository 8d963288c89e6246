/*
 * Reads the patch-info JSON: a status of 0 is parsed into a model, while any other status, a null
 * body or an HTTP failure goes to patchListener as an error.
 */
package com.baidu.doctor.utils.hotfix;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.log.Logger;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class PatchInfoHandler extends JsonHttpResponseHandler {

    final PatchFetcher fetcher;

    PatchInfoHandler(PatchFetcher fetcher) {
        super();
        this.fetcher = fetcher;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
        Logger.debug("Andfix", "url = " + ApiRequest.PATCH_ANDROID_URL + " , success , " + jsonObject);
        super.onSuccess(statusCode, headers, jsonObject);
        // optInt returns 0 for a missing status key, so such a body counts as success; only a null
        // body is forced to 1.
        int status = jsonObject == null ? 1 : jsonObject.optInt("status");
        if (status == 0) {
            fetcher.parsePatchInfo(jsonObject);
        } else {
            if (fetcher.patchListener != null) {
                // The HTTP code goes in the index argument, and the server's statusInfo text
                // becomes the message.
                fetcher.patchListener.onError(statusCode, jsonObject == null ? "" : jsonObject.optString("statusInfo"));
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Logger.debug("Andfix", "url = " + ApiRequest.PATCH_ANDROID_URL + " , failed , " + errorResponse);
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (fetcher.patchListener != null) {
            // The whole error body is passed as text, or empty text when there is none.
            fetcher.patchListener.onError(statusCode, errorResponse == null ? "" : errorResponse.toString());
        }
    }
}
