package com.baidu.doctordatasdk.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "list" array of a suggestion reply and stores each element's "name" in the
 * SuggestionResponse held by its handler. It returns null as the parsed data.
 */
class SuggestionParser implements ApiRequest.ResponseParser {
    final SuggestionHandler handler;

    SuggestionParser(SuggestionHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object parseRaw(String bodyStr) {
        return nullResult(bodyStr);
    }

    @Override
    public Object parseData(String bodyStr) {
        return parseSuggestionList(bodyStr);
    }

    public Long parseSuggestionList(String bodyStr) {
        try {
            // A JSONException thrown anywhere in this block, for example by an element without
            // "name", skips setList. The response then keeps its earlier list.
            JSONObject e = new JSONObject(bodyStr);
            if (e != null) {
                JSONArray list = e.optJSONArray("list");
                int count = list.length();
                ArrayList<String> drugsList = new ArrayList<>();

                // Example: {"list":[{"name":"a"},{"name":"b"}]} yields the list ["a", "b"], in
                // array order.
                for (int i = 0; i < count; ++i) {
                    JSONObject object = list.getJSONObject(i);
                    drugsList.add(object.getString("name"));
                }

                // Replaces the whole list on the shared response, which SuggestionHandler then
                // passes to onSuccess.
                handler.response.setList(drugsList);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // null is returned on both paths, so the result lives only in the handler's response
        // object.
        return null;
    }

    /**
     * The body is ignored, and null is the raw result.
     */
    public Long nullResult(String bodyStr) {
        return null;
    }
}
