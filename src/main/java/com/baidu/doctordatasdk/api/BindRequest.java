/*
 * Lazily created singleton that posts userId and channelId to the bind or unbind endpoint chosen
 * by isBinding. It adds the common signed parameters through buildPostRequest and delivers results
 * through BindCallback.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.net.PostStringRequest;

import java.util.HashMap;

public class BindRequest extends ApiRequest {

    private static volatile BindRequest instance = null;

    private BindRequest() {
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, even when several
     * threads call this at the same time.
     */
    public static BindRequest getInstance() {
        if (instance == null) {
            synchronized (BindRequest.class) {
                if (instance == null) {
                    instance = new BindRequest();
                }
            }
        }
        return instance;
    }

    public void bindUser(String tag, boolean isBinding, String userId, String channelId, ResultCallback<Boolean> callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("channelId", channelId);

        PostStringRequest req = buildPostRequest(isBinding ? USER_BIND_URL : USER_UNBIND_URL, map, new BindCallback(this, callback));
        // A tag lets cancelRequests drop this call later, and caching is turned off so every bind
        // reaches the server.
        if (tag != null) {
            req.setTag(tag);
        }
        req.setShouldCache(false);
        addToQueue(req);
    }

}
