/*
 * Forwards each of the six JsonHttpResponseHandler success and failure callbacks, unchanged, to a
 * wrapped handler. Debug logs are added only for the JSONObject success and failure cases. A null
 * delegate turns every callback into a no-op, so callers of HttpHelper.getJson may pass null as
 * the handler.
 */
package com.baidu.doctor.utils;

import com.baidu.doctordatasdk.log.Logger;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class JsonDelegateHandler extends JsonHttpResponseHandler {

    final JsonHttpResponseHandler delegate;

    JsonDelegateHandler(JsonHttpResponseHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (delegate != null) {
            Logger.debug("Andfix", "post onSuccess statusCode=" + statusCode + " headers=" + headers + " response" + response.toString());
            delegate.onSuccess(statusCode, headers, response);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        if (delegate != null) {
            delegate.onSuccess(statusCode, headers, response);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (delegate != null) {
            delegate.onSuccess(statusCode, headers, responseString);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (delegate != null) {
            // errorResponse is joined into the string rather than having toString called on it, so
            // a null value logs as null instead of throwing.
            Logger.debug("Andfix", "post onFailure statusCode=" + statusCode + " headers=" + headers + " errorResponse" + errorResponse);
            delegate.onFailure(statusCode, headers, throwable, errorResponse);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (delegate != null) {
            delegate.onFailure(statusCode, headers, responseString, throwable);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        if (delegate != null) {
            delegate.onFailure(statusCode, headers, throwable, errorResponse);
        }
    }
}
