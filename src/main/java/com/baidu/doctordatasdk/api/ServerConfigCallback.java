/*
 * Volley listener for the welcome request. It parses the body through
 * ServerConfigRequest.parseResponse with a ServerConfigParser, reports status 200 as onSuccess
 * with the ServerConfig, and reports anything else as onError with status and statusInfo;
 * transport failures give 5000.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.api.ApiRequest.ApiResponse;
import com.baidu.doctordatasdk.api.ApiRequest.ResultCallback;
import com.baidu.doctordatasdk.extramodel.ServerConfig;
import com.baidu.doctordatasdk.net.ResultListener;

class ServerConfigCallback implements ResultListener {
    final ServerConfigRequest parent;
    final ResultCallback callback;

    ServerConfigCallback(ServerConfigRequest parent, ResultCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void onErrorResponse(VolleyError error) {
        if (callback != null)
            callback.onError(5000, error.getMessage());
    }

    public void handleResponse(String response) {
        // When the data field is empty but the server status is 0, success is reported with a null
        // ServerConfig.
        ApiResponse<ServerConfig> result = parent.parseResponse(response, new ServerConfigParser(this));

        if (result.getStatus() == 200) {
            if (callback!= null) callback.onSuccess(result.getData());
        } else {
            if (callback != null) callback.onError(result.getStatus(), result.getStatusInfo());
        }
    }

}
