/*
 * Maps a patient-center add reply onto PatientCenterAddData with the shared Gson instance for
 * PatientCenterAddListener; parseRaw always returns null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.PatientCenterAddData;
import com.baidu.doctordatasdk.log.GsonHolder;

class PatientCenterAddParser implements ApiRequest.ResponseParser {
    final PatientCenterAddListener parent;

    PatientCenterAddParser(PatientCenterAddListener parent) {
        this.parent = parent;
    }

    @Override
    public Object parseRaw(String response) {
        return emptyResult(response);
    }

    @Override
    public Object parseData(String response) {
        return parseAdd(response);
    }

    public PatientCenterAddData parseAdd(String response) {
        // The body is passed to Gson without an empty check.
        return GsonHolder.getGson().fromJson(response, PatientCenterAddData.class);
    }

    public PatientCenterAddData emptyResult(String response) {
        return null;
    }

}
