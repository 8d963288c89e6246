/*
 * Converts an outer-configuration body into an OuterServerConfModel with the shared Gson instance.
 * The raw-parse hook returns null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;
import com.baidu.doctordatasdk.log.GsonHolder;

class OuterConfigParser implements ApiRequest.ResponseParser {
    final OuterConfigHandler handler;

    OuterConfigParser(OuterConfigHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object parseRaw(String bodyStr) {
        return nullResult(bodyStr);
    }

    @Override
    public Object parseData(String bodyStr) {
        return parseOuterConfig(bodyStr);
    }

    public OuterServerConfModel parseOuterConfig(String bodyStr) {
        // Gson binds fields by name. Invalid JSON makes it throw JsonSyntaxException.
        return GsonHolder.getGson().fromJson(bodyStr, OuterServerConfModel.class);
    }

    /**
     * The body is not used, and null is returned.
     */
    public OuterServerConfModel nullResult(String bodyStr) {
        return null;
    }
}
