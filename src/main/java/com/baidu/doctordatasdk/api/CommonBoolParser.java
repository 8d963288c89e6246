/*
 * Deserializes a body into a CommonBoolReturnResult with the shared Gson instance. The raw-parse
 * hook returns null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;
import com.baidu.doctordatasdk.log.GsonHolder;

class CommonBoolParser implements ApiRequest.ResponseParser {
    final CommonBoolHandler handler;

    CommonBoolParser(CommonBoolHandler handler) {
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
        // Fields are matched by name. Malformed JSON makes Gson throw JsonSyntaxException.
        return GsonHolder.getGson().fromJson(bodyStr, CommonBoolReturnResult.class);
    }

    /**
     * Ignores its input and supplies null as the raw result.
     */
    public CommonBoolReturnResult nullResult(String bodyStr) {
        return null;
    }
}
