/*
 * Deserialises a reply's data part into MyInfoResponse with the shared Gson instance, for
 * MyInfoResponseHandler.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.log.GsonHolder;

class MyInfoParser implements ApiRequest.ResponseParser {
    final MyInfoResponseHandler handler;

    MyInfoParser(MyInfoResponseHandler handler) {
        super();
        this.handler = handler;
    }

    public MyInfoResponse emptyMyInfo(String json) {
        return null;
    }

    @Override
    public Object parseData(String json) {
        return this.parseMyInfo(json);
    }

    /**
     * Malformed json makes Gson throw JsonSyntaxException.
     */
    public MyInfoResponse parseMyInfo(String json) {
        return GsonHolder.getGson().fromJson(json, MyInfoResponse.class);
    }

    /**
     * No raw form is built; parseRaw always yields null whatever the json.
     */
    @Override
    public Object parseRaw(String json) {
        return this.emptyMyInfo(json);
    }
}
