/* Stand-in for the Icarus editor's Options (not the real library). */
package com.github.mr5.icarus.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Editor settings: the placeholder text and, per tag, the attributes the content may keep. */
public class Options {

    private String placeholder = "";
    private final Map<String, List<String>> allowedAttributes = new LinkedHashMap<String, List<String>>();

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void addAllowedAttributes(String tag, List<String> attributes) {
        allowedAttributes.put(tag, attributes);
    }

    /** The settings as the editor page reads them. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("placeholder", placeholder);
            JSONObject allowed = new JSONObject();
            for (Map.Entry<String, List<String>> entry : allowedAttributes.entrySet()) {
                allowed.put(entry.getKey(), new JSONArray(entry.getValue()));
            }
            json.put("allowedAttributes", allowed);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
