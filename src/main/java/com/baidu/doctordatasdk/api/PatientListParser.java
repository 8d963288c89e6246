/*
 * Maps a patient-list reply onto PatientListCell with the shared Gson instance for
 * PatientListListener; parseRaw always gives null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.PatientListCell;
import com.baidu.doctordatasdk.log.GsonHolder;

class PatientListParser implements ApiRequest.ResponseParser {
    final PatientListListener parent;

    PatientListParser(PatientListListener parent) {
        this.parent = parent;
    }

    @Override
    public Object parseRaw(String response) {
        return emptyResult(response);
    }

    @Override
    public Object parseData(String response) {
        return parsePatientList(response);
    }

    public PatientListCell parsePatientList(String response) {
        // The body goes to Gson without an empty check.
        return GsonHolder.getGson().fromJson(response, PatientListCell.class);
    }

    public PatientListCell emptyResult(String response) {
        return null;
    }

}
