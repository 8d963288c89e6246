/*
 * Lazily created singleton that sends a GET to the welcome endpoint carrying only the common
 * signed parameters, and routes the reply through ServerConfigCallback.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.ServerConfig;
import com.baidu.doctordatasdk.net.HeaderStringRequest;

public class ServerConfigRequest extends ApiRequest {
    
    private static volatile ServerConfigRequest instance = null;

    private ServerConfigRequest() {
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, even under
     * concurrent first calls.
     */
    public static ServerConfigRequest getInstance() {
        if (instance == null) {
            synchronized (ServerConfigRequest.class) {
                if (instance == null) {
                    instance = new ServerConfigRequest();
                }
            }
        }
        return instance;
    }

    public void fetchServerConfig(String tag, ResultCallback<ServerConfig> callback) {
        // A null map is accepted because addCommonParams creates one before the query string is
        // built.
        HeaderStringRequest req = buildGetRequest(DECLARATION_WELCOME_URL, null, new ServerConfigCallback(this, callback));
        if (tag != null) {
            req.setTag(tag);
        }
        req.setShouldCache(false);
        addToQueue(req);
    }

}
