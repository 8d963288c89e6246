/*
 * Singleton that builds the disclaimer link and common query strings, and issues GET requests for
 * suggestions, outer and inner server configuration, and a common report. Each fetch method puts
 * its own parameters in a fresh map and passes that map plus a response handler to
 * buildGetRequest. It then tags the request if a tag was given, turns off caching and enqueues it.
 * The handler later receives the body and reports through the caller's callback. The helper
 * methods and URL constants used here come from the ApiRequest hierarchy.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;
import com.baidu.doctordatasdk.extramodel.InnerServerConfModel;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;
import com.baidu.doctordatasdk.extramodel.SuggestionResponse;
import com.baidu.doctordatasdk.net.HeaderStringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class AgreementManager extends ApiRequest {
    /**
     * volatile makes the double-checked locking in getInstance correct, so no thread can see a
     * reference to a half-built instance.
     */
    private static volatile AgreementManager instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static AgreementManager getInstance() {
        if (instance == null) {
            synchronized (AgreementManager.class) {
                if (instance == null) {
                    instance = new AgreementManager();
                }
            }
        }
        return instance;
    }

    /**
     * The link is DISCLAIMER_URL followed by the common parameters as "?k=v&...". If
     * addCommonParams returns null, nothing is appended.
     */
    public String getDisclaimerUrl() {
        return DISCLAIMER_URL + buildQueryString(addCommonParams(null, null));
    }

    /**
     * Returns only the query part, with the leading "?", so it can be appended to a base URL
     * elsewhere.
     */
    public String buildQueryUrl() {
        return buildQueryString(addCommonParams(null, null));
    }

    // Builds "?k1=v1&k2=v2"; an empty or null map yields "".
    private String buildQueryString(HashMap<String, String> params) {
        // Example: {a=1, b=2} builds "?a=1&b=2&" in the loop, which trimming turns into
        // "?a=1&b=2". Pair order follows HashMap iteration, not insertion order.
        String ret = "";
        if (params != null) {
            String str = "?";
            Set<String> keys = params.keySet();
            Iterator<String> iter = keys.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                String val = params.get(key);
                str += key + "=" + val + "&";
            }
            // Drops the trailing "&". For an empty map the only character is "?", so the result
            // becomes "".
            str = str.substring(0, str.length() - 1);
            ret = str;
        }

        return ret;
    }

    /**
     * The empty SuggestionResponse is handed to the handler, which fills it while parsing and
     * delivers it on success.
     */
    public void fetchSuggestion(String requestTag, String type, String prefix, ApiRequest.ResultCallback<SuggestionResponse> callback) {
        SuggestionResponse result = new SuggestionResponse();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("prefix", prefix);
        HeaderStringRequest request = buildGetRequest(SUGGESTION_GET_URL, params, new SuggestionHandler(this, callback, result));
        // Setting a tag lets callers cancel the request by tag through Volley's RequestQueue.
        if (requestTag != null) {
            request.setTag(requestTag);
        }

        // With caching off, each call reaches the server instead of Volley's response cache.
        request.setShouldCache(false);
        addToQueue(request);
    }

    /**
     * Sends configVersion to COMMON_OUTERCONFIG_URL. OuterConfigHandler turns the reply into an
     * OuterServerConfModel callback.
     */
    public void fetchOuterConfig(String requestTag, String configVersion,
                                 final ResultCallback<OuterServerConfModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("configVersion", configVersion);
        HeaderStringRequest request = buildGetRequest(COMMON_OUTERCONFIG_URL, params,
                new OuterConfigHandler(this, callback));
        if (requestTag != null) {
            request.setTag(requestTag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }

    /**
     * Sends configVersion to COMMON_INNERCONFIG_URL. InnerConfigHandler turns the reply into an
     * InnerServerConfModel callback.
     */
    public void fetchInnerConfig(String requestTag, String configVersion,
                                 final ResultCallback<InnerServerConfModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("configVersion", configVersion);
        HeaderStringRequest request = buildGetRequest(COMMON_INNERCONFIG_URL, params,
                new InnerConfigHandler(this, callback));
        if (requestTag != null) {
            request.setTag(requestTag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }

    /**
     * Sends the report type to COMMON_REPORT_URL, and the reply goes to an InfoCallback.
     */
    public void fetchCommonReport(final String requestTag, String type,
                                  final ResultCallback<CommonReturnResult> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        HeaderStringRequest request = buildGetRequest(COMMON_REPORT_URL, params,
                new InfoCallback(this, callback));
        if (requestTag != null) {
            request.setTag(requestTag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }


    /**
     * Private, so instances come only from getInstance.
     */
    private AgreementManager() {
    }
}
