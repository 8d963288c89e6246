/*
 * Converts a body into a CommonBoolReturnResult with the shared Gson instance. The raw-parse hook
 * returns null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;
import com.baidu.doctordatasdk.log.GsonHolder;

class CommonBoolAltParser implements ApiRequest.ResponseParser {
    final CommonBoolAltHandler handler;

    CommonBoolAltParser(CommonBoolAltHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object parseRaw(String bodyStr) {
        return nullResult(bodyStr);
    }

    @Override
    public Object parseData(String bodyStr) {
        return parseCommonBool(bodyStr);
    }

    public CommonBoolReturnResult parseCommonBool(String bodyStr) {
        // Gson fills fields by matching names. It throws JsonSyntaxException if the body is not
        // valid JSON.
        return GsonHolder.getGson().fromJson(bodyStr, CommonBoolReturnResult.class);
    }

    /**
     * The body is ignored, and null is returned as the raw result.
     */
    public CommonBoolReturnResult nullResult(String bodyStr) {
        return null;
    }
}
