/*
 * Maps a group-list reply onto PatientGroupResponse with the shared Gson instance for
 * PatientGroupListListener; parseRaw always returns null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.PatientGroupResponse;
import com.baidu.doctordatasdk.log.GsonHolder;

class PatientGroupResponseParser implements ApiRequest.ResponseParser {
    final PatientGroupListListener parent;

    PatientGroupResponseParser(PatientGroupListListener parent) {
        this.parent = parent;
    }

    @Override
    public Object parseRaw(String response) {
        return emptyResult(response);
    }

    @Override
    public Object parseData(String response) {
        return parseGroupList(response);
    }

    public PatientGroupResponse parseGroupList(String response) {
        // There is no empty-body check; the body goes straight to Gson.
        return GsonHolder.getGson().fromJson(response, PatientGroupResponse.class);
    }

    public PatientGroupResponse emptyResult(String response) {
        return null;
    }
}
