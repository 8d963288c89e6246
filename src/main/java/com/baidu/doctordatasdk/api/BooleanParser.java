/*
 * Reads a plain-text data part as a Boolean for BooleanResponseHandler; parseRaw always yields
 * null.
 */
package com.baidu.doctordatasdk.api;

class BooleanParser implements ApiRequest.ResponseParser {
    final BooleanResponseHandler handler;

    BooleanParser(BooleanResponseHandler handler) {
        super();
        this.handler = handler;
    }

    public Boolean emptyBoolean(String json) {
        return null;
    }

    @Override
    public Object parseData(String json) {
        return this.parseBoolean(json);
    }

    /**
     * Only the exact text true gives TRUE; "True", " true" or "1" all give FALSE, and json must
     * not be null.
     */
    public Boolean parseBoolean(String json) {
        return Boolean.valueOf(json.equals("true"));
    }

    @Override
    public Object parseRaw(String json) {
        return this.emptyBoolean(json);
    }
}
