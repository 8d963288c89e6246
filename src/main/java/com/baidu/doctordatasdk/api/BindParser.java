/*
 * Maps the envelope's data text to a Boolean that is true exactly when it equals "0"; the raw path
 * yields null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.api.ApiRequest.ResponseParser;

class BindParser implements ResponseParser<Boolean> {
    final BindCallback parent;

    BindParser(BindCallback parent) {
        this.parent = parent;
    }

    public Boolean parseRaw(String response) {
        return nullResult(response);
    }

    public Boolean parseData(String response) {
        return parseBoolean(response);
    }

    public Boolean parseBoolean(String response) {
        // Any other data text, such as "1" or "true", gives false.
        return response.equals("0");
    }

    public Boolean nullResult(String response) {
        return null;
    }
}
