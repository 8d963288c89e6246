/*
 * Maps a group-delete reply onto PatientGroupDeleteResponse with the shared Gson instance for
 * PatientGroupDeleteListener; parseRaw always gives null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.PatientGroupDeleteResponse;
import com.baidu.doctordatasdk.log.GsonHolder;

class PatientGroupDeleteParser implements ApiRequest.ResponseParser {
    final PatientGroupDeleteListener parent;

    PatientGroupDeleteParser(PatientGroupDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public Object parseRaw(String response) {
        return emptyResult(response);
    }

    @Override
    public Object parseData(String response) {
        return parseGroupDelete(response);
    }

    public PatientGroupDeleteResponse parseGroupDelete(String response) {
        // There is no empty-body check; the body goes directly to Gson.
        return GsonHolder.getGson().fromJson(response, PatientGroupDeleteResponse.class);
    }

    public PatientGroupDeleteResponse emptyResult(String response) {
        return null;
    }

}
