/*
 * Maps a reply's data part to a ToastModel with the shared Gson instance, for
 * ToastResponseHandler.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.ToastModel;
import com.baidu.doctordatasdk.log.GsonHolder;

class ToastParser implements ApiRequest.ResponseParser {
    final ToastResponseHandler handler;

    ToastParser(ToastResponseHandler handler) {
        super();
        this.handler = handler;
    }

    public ToastModel emptyToast(String json) {
        return null;
    }

    @Override
    public Object parseData(String json) {
        return this.parseToast(json);
    }

    /**
     * parseRaw ignores its input and always yields null.
     */
    @Override
    public Object parseRaw(String json) {
        return this.emptyToast(json);
    }

    /**
     * Null or empty json gives null; malformed json throws JsonSyntaxException.
     */
    public ToastModel parseToast(String json) {
        return GsonHolder.getGson().fromJson(json, ToastModel.class);
    }
}
