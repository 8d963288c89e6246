/*
 * Reads the boolean result field from a reply's data object for ResultResponseHandler; parseRaw
 * always yields null.
 */
package com.baidu.doctordatasdk.api;

import org.json.JSONException;
import org.json.JSONObject;

class ResultParser implements ApiRequest.ResponseParser {
    final ResultResponseHandler handler;

    ResultParser(ResultResponseHandler handler) {
        super();
        this.handler = handler;
    }

    public Boolean emptyResult(String json) {
        return null;
    }

    @Override
    public Object parseData(String json) throws JSONException {
        return this.parseResult(json);
    }

    /**
     * Starts from false and reads the field only when it is present and not JSON null, so
     * {"result":true} gives TRUE and {} gives FALSE. Non-object text throws JSONException.
     */
    public Boolean parseResult(String json) throws JSONException {
        boolean result = false;
        JSONObject object = new JSONObject(json);
        if(!object.isNull("result")) {
            result = object.optBoolean("result");
        }

        return Boolean.valueOf(result);
    }

    @Override
    public Object parseRaw(String json) {
        return this.emptyResult(json);
    }
}
