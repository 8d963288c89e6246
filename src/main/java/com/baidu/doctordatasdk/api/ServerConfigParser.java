/*
 * Builds a ServerConfig whose serverTime is the long t field of the envelope's data object.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.api.ApiRequest.ResponseParser;
import com.baidu.doctordatasdk.extramodel.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

class ServerConfigParser implements ResponseParser<ServerConfig> {
    final ServerConfigCallback parent;

    ServerConfigParser(ServerConfigCallback parent) {
        this.parent = parent;
    }

    public ServerConfig parseRaw(String response) {
        return nullResult(response);
    }

    public ServerConfig parseData(String response) throws JSONException {
        return parseServerConfig(response);
    }

    public ServerConfig parseServerConfig(String response) throws JSONException {
        ServerConfig serverConfig = new ServerConfig();
        // A missing or non-numeric t gives 0 through optLong. Data that is not a JSON object
        // throws a JSONException, which parseResponseBody turns into status 5005.
        serverConfig.setServerTime(new JSONObject(response).optLong("t"));
        return serverConfig;
    }

    public ServerConfig nullResult(String response) {
        return null;
    }
}
