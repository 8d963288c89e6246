/*
 * Converts a reply's data part into a PatientDetailCell through the shared Gson instance. It
 * serves the treatment-history reply that PatientDetailResponseHandler receives. parseRaw always
 * yields null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.PatientDetailCell;
import com.baidu.doctordatasdk.log.GsonHolder;

class PatientDetailParser implements ApiRequest.ResponseParser {
    final PatientDetailResponseHandler handler;

    PatientDetailParser(PatientDetailResponseHandler handler) {
        super();
        this.handler = handler;
    }

    public PatientDetailCell emptyPatientDetail(String json) {
        return null;
    }

    @Override
    public Object parseData(String json) {
        return this.parsePatientDetail(json);
    }

    /**
     * Null or empty json gives null, and malformed json throws JsonSyntaxException.
     */
    public PatientDetailCell parsePatientDetail(String json) {
        return GsonHolder.getGson().fromJson(json, PatientDetailCell.class);
    }

    @Override
    public Object parseRaw(String json) {
        return this.emptyPatientDetail(json);
    }
}
