/*
 * Maps a reply's data part to CommonReturnResult through the shared Gson instance, for
 * CommonReturnResponseHandler; parseRaw always gives null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;
import com.baidu.doctordatasdk.log.GsonHolder;

class CommonReturnParser implements ApiRequest.ResponseParser {
    final CommonReturnResponseHandler handler;

    CommonReturnParser(CommonReturnResponseHandler handler) {
        super();
        this.handler = handler;
    }

    public CommonReturnResult emptyCommonReturn(String json) {
        return null;
    }

    @Override
    public Object parseData(String json) {
        return this.parseCommonReturn(json);
    }

    /**
     * Gson returns null for a null or empty json string and throws JsonSyntaxException for
     * malformed text.
     */
    public CommonReturnResult parseCommonReturn(String json) {
        return GsonHolder.getGson().fromJson(json, CommonReturnResult.class);
    }

    @Override
    public Object parseRaw(String json) {
        return this.emptyCommonReturn(json);
    }
}
