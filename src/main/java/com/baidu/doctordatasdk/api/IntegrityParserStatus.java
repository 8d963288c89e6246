/*
 * Reads the integrity integer from a reply's data object for IntegrityStatusResponseHandler, under
 * the same rules as IntegrityParser; parseRaw always yields null.
 */
package com.baidu.doctordatasdk.api;

import org.json.JSONException;
import org.json.JSONObject;

class IntegrityParserStatus implements ApiRequest.ResponseParser {
    final IntegrityStatusResponseHandler handler;

    IntegrityParserStatus(IntegrityStatusResponseHandler handler) {
        super();
        this.handler = handler;
    }

    public Integer emptyIntegrity(String json) {
        return null;
    }

    @Override
    public Object parseData(String json) throws JSONException {
        return this.parseIntegrity(json);
    }

    /**
     * Starts from 0 and overwrites it only when the key holds a non-null value, so
     * {"integrity":null} also gives 0. Non-object text throws JSONException.
     */
    public Integer parseIntegrity(String json) throws JSONException {
        int integrity = 0;
        JSONObject object = new JSONObject(json);
        if(!object.isNull("integrity")) {
            integrity = object.getInt("integrity");
        }

        return Integer.valueOf(integrity);
    }

    @Override
    public Object parseRaw(String json) {
        return this.emptyIntegrity(json);
    }
}
