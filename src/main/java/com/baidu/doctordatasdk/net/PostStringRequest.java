/*
 * POST StringRequest that sends copied form parameters through getParams and copied headers
 * through getHeaders.
 */
package com.baidu.doctordatasdk.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.baidu.doctordatasdk.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class PostStringRequest extends StringRequest {

    private Map<String, String> params = new HashMap<String, String>();
    private Map<String, String> headers = new HashMap<String, String>();

    public PostStringRequest(String url, HashMap<String, String> map, Map<String, String> headers, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        // The timeout starts at 12500 ms; with -1 as the retry count, Volley's retry check fails
        // on the first timeout, so the request is never retried.
        setRetryPolicy(new DefaultRetryPolicy(12500, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // putAll copies the entries, so later edits to the caller's maps do not change what is
        // sent.
        this.params.clear();
        this.params.putAll(map);
        Logger.debug("DoctorResponse", "post url:" + url.toString());
        this.headers.clear();
        this.headers.putAll(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Map<String, String> getParams(){
        return params;
    }

}
