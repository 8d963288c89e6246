/*
 * Sends HTTP requests through one shared AsyncHttpClient, configured once in the static block with
 * a 120-second timeout and 3 connections. The GET helpers turn a parameter map into a full URL
 * with ApiRequest.buildGetUrl. uploadFiles adds ApiRequest's common parameters and posts text and
 * file parts together. Each of these first sets a BDUSS Cookie header on the shared client.
 * getSecure instead builds a new client for each call and sets no cookie.
 */
package com.baidu.doctor.utils;

import android.text.TextUtils;

import com.baidu.doctordatasdk.SdkConfig;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * Wrapper for AsyncHttpClient
 * 对AsyncHttpClient进行包装
 */
public class HttpHelper {
    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    static {
        // 120000 ms is two minutes.
        httpClient.setTimeout(120000);
        httpClient.setMaxConnections(3);
    }

    public static void get(String url, ResponseHandlerInterface responseHandler) {
        getWithParams(url, null, responseHandler);
    }

    public static void getSecure(String url, ResponseHandlerInterface responseHandler) {
        // the default client verifies server certificates and host names
        AsyncHttpClient secureClient = new AsyncHttpClient();
        secureClient.setTimeout(120000);
        secureClient.setMaxConnections(1);
        secureClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        secureClient.get(url, responseHandler);
    }

    public static void getWithParams(String url, HashMap<String, String> params, ResponseHandlerInterface responseHandler) {
        if (params == null) {
            // buildGetUrl always receives a non-null map; get(url, handler) arrives here with null
            // and goes through with an empty map.
            params = new HashMap<>();
        }
        String fullUrl = ApiRequest.buildGetUrl(url, params);
        // The header is set on the shared client, so it also goes out with later requests from
        // that client until it is set again.
        addCookieHeader();
        httpClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        httpClient.get(fullUrl, null, responseHandler);
    }

    public static void uploadFiles(String url, HashMap<String, String> params, HashMap<String, File> fileParams, AsyncHttpResponseHandler handler) throws FileNotFoundException {
        //添加通用参数
        params = ApiRequest.addCommonParams(params, url);
        addCookieHeader();
        httpClient.post(url, addFileParams(params, fileParams, new RequestParams()), handler);
    }

    /**
     * Copies every string entry, then every file entry, into requestParams under the same keys. If
     * params or requestParams is null, the result is null and no files are added, even when
     * fileParams has entries. A file that RequestParams cannot open raises FileNotFoundException,
     * which passes to the caller.
     */
    private static RequestParams addFileParams(HashMap<String, String> params, HashMap<String, File> fileParams,
                                               RequestParams requestParams) throws FileNotFoundException {
        if (params != null && requestParams != null) {
            for (Object key : params.keySet()) {
                requestParams.put(key.toString(), params.get(key));
            }
            if (fileParams != null) {
                for (Object key : fileParams.keySet()) {
                    requestParams.put(key.toString(), fileParams.get(key));
                }
            }
        } else {
            requestParams = null;
        }
        return requestParams;
    }

    private static void addCookieHeader() {
        // The value sent as BDUSS is SdkConfig's app id; when that is empty, a Cookie of just
        // BDUSS= is still set.
        String sessionId = SdkConfig.getInstance().getAppId();
        if (!TextUtils.isEmpty(sessionId)) {
            httpClient.addHeader("Cookie", "BDUSS=" + sessionId);
        } else {
            httpClient.addHeader("Cookie","BDUSS=");
        }
    }

    public static void getJson(String url, HashMap<String, String> params, JsonHttpResponseHandler responseHandler) {
        String fullUrl = ApiRequest.buildGetUrl(url, params);
        addCookieHeader();
        try {
            addFileParams(params, null, new RequestParams());
        } catch (FileNotFoundException e) {
            // no exception
        }

        // The caller's handler is reached through JsonDelegateHandler, which forwards every
        // callback and logs the JSONObject cases.
        httpClient.get(fullUrl, null, new JsonDelegateHandler(responseHandler));
    }

}
