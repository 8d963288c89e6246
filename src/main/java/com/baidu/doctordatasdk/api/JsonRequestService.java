/*
 * Sends wallet requests whose replies are handed back as plain JSONObjects. Each method builds a
 * request for one fixed endpoint from the caller's parameter map: a GET for fetchJsonObject and
 * queryJsonObject, a POST for submitJsonObject. It attaches the matching JSON listener, optionally
 * tags the request, disables caching and enqueues it. Unlike DoctorService, instances are created
 * with new rather than through a shared getInstance.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.net.HeaderStringRequest;
import com.baidu.doctordatasdk.net.PostStringRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class JsonRequestService extends ApiRequest {
    /**
     * The params map is passed through to the request as given; a null tag leaves the request
     * untagged.
     */
    public void fetchJsonObject(String tag, HashMap<String, String> params,
            ResultCallback<JSONObject> callback) {
        HeaderStringRequest request = buildGetRequest(WALLET_INDEX_URL, params,
                new JsonGetListener(this, callback));

        if (tag != null) {
            request.setTag(tag);
        }
        // Caching is off so each call fetches fresh data from the endpoint.
        request.setShouldCache(false);
        addToQueue(request);
    }

    public void submitJsonObject(String tag, HashMap<String, String> params,
            ResultCallback<JSONObject> callback) {
        PostStringRequest request = buildPostRequest(WALLET_WITHDRAWAL_URL, params,
                new JsonPostListener(this, callback));

        if (tag != null) {
            request.setTag(tag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }

    public void queryJsonObject(String tag, HashMap<String, String> params,
            ResultCallback<JSONObject> callback) {
        HeaderStringRequest request = buildGetRequest(WALLET_ACTIVITY_URL, params,
                new JsonQueryListener(this, callback));

        if (tag != null) {
            request.setTag(tag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }
}
