/*
 * Reads the "result" flag of a patient-removal reply for PatientRemoveListener; parseRaw gives
 * null, and parseData gives the Boolean.
 */
package com.baidu.doctordatasdk.api;

import org.json.JSONException;
import org.json.JSONObject;

class PatientRemoveResultParser implements ApiRequest.ResponseParser {
    final PatientRemoveListener parent;

    PatientRemoveResultParser(PatientRemoveListener parent) {
        this.parent = parent;
    }

    @Override
    public Object parseRaw(String response) {
        return emptyResult(response);
    }

    @Override
    public Object parseData(String response) throws JSONException {
        return parseRemoveResult(response);
    }

    /**
     * A missing or JSON-null "result" yields false, which PatientRemoveListener treats as not
     * removed. A body that is not a JSON object throws JSONException out of parseData.
     */
    public Boolean parseRemoveResult(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        if (!jsonObject.isNull("result")) {
            return jsonObject.optBoolean("result");
        } else {
            return false;
        }
    }

    public Boolean emptyResult(String response) {
        return null;
    }
}
