/*
 * Volley StringRequest whose getHeaders returns a fixed header map copied from the constructor
 * argument.
 */
package com.baidu.doctordatasdk.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class HeaderStringRequest extends StringRequest{

    private Map<String, String> headers = new HashMap<String, String>();

    public HeaderStringRequest(int method, String url, Map<String, String> headers, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        // putAll copies the entries, so later changes to the caller's map do not reach this
        // request; a null headers map throws NullPointerException here.
        this.headers.clear();
        this.headers.putAll(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

}
