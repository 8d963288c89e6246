/*
 * Extracts the "desc" string from a reply for DescriptionListener; parseRaw always gives null.
 */
package com.baidu.doctordatasdk.api;

import org.json.JSONObject;

class DescriptionParser implements ApiRequest.ResponseParser {
    final DescriptionListener parent;

    DescriptionParser(DescriptionListener parent) {
        this.parent = parent;
    }

    @Override
    public Object parseRaw(String response) {
        return emptyResult(response);
    }

    @Override
    public Object parseData(String response) {
        return parseDescription(response);
    }

    public String parseDescription(String response) {
        JSONObject jsonObject;
        String desc = null;
        try {
            jsonObject = new JSONObject(response);
            // A body that parses but lacks "desc" gives an empty string, so callers can tell a
            // missing field ("") apart from an unparsable body (null).
            desc = jsonObject.optString("desc", "");
        } catch (Exception e) {
            // unparsable body: desc stays null
        }
        return desc;
    }

    public String emptyResult(String response) {
        return null;
    }

}
