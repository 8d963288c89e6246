/*
 * Deserialises the group-save reply's data into a PatientGroupSaveResponse with the shared Gson
 * instance. PatientGroupSaveHandler reads getGroupId and getAddTime from the result. parseRaw
 * always yields null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.PatientGroupSaveResponse;
import com.baidu.doctordatasdk.log.GsonHolder;

class PatientGroupSaveParser implements ApiRequest.ResponseParser {
    final PatientGroupSaveHandler handler;

    PatientGroupSaveParser(PatientGroupSaveHandler handler) {
        super();
        this.handler = handler;
    }

    public PatientGroupSaveResponse emptyPatientGroupSave(String json) {
        return null;
    }

    @Override
    public Object parseData(String json) {
        return this.parsePatientGroupSave(json);
    }

    /**
     * Malformed json makes Gson throw JsonSyntaxException instead of returning a partial object.
     */
    public PatientGroupSaveResponse parsePatientGroupSave(String json) {
        return GsonHolder.getGson().fromJson(json, PatientGroupSaveResponse.class);
    }

    @Override
    public Object parseRaw(String json) {
        return this.emptyPatientGroupSave(json);
    }
}
