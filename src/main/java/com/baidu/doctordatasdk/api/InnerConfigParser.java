/*
 * Converts an inner-configuration body into an InnerServerConfModel with the shared Gson instance.
 * The raw-parse hook returns null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.InnerServerConfModel;
import com.baidu.doctordatasdk.log.GsonHolder;

class InnerConfigParser implements ApiRequest.ResponseParser {
    final InnerConfigHandler handler;

    InnerConfigParser(InnerConfigHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object parseRaw(String bodyStr) {
        return nullResult(bodyStr);
    }

    @Override
    public Object parseData(String bodyStr) {
        return parseInnerConfig(bodyStr);
    }

    public InnerServerConfModel parseInnerConfig(String bodyStr) {
        // Gson binds fields by name. Invalid JSON makes it throw JsonSyntaxException.
        return GsonHolder.getGson().fromJson(bodyStr, InnerServerConfModel.class);
    }

    /**
     * The body is not used, and null is returned.
     */
    public InnerServerConfModel nullResult(String bodyStr) {
        return null;
    }
}
