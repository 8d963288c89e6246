/*
 * Turns the data part of a server reply into an AppointUpper with the shared Gson instance;
 * AppointUpperResponseHandler creates one parser per reply and hands it to
 * DoctorDataManager.parseResponse.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.AppointUpper;
import com.baidu.doctordatasdk.log.GsonHolder;

class AppointUpperParser implements ApiRequest.ResponseParser {
    final AppointUpperResponseHandler handler;

    AppointUpperParser(AppointUpperResponseHandler handler) {
        super();
        this.handler = handler;
    }

    public AppointUpper emptyAppointUpper(String json) {
        return null;
    }

    @Override
    public Object parseData(String json) {
        return this.parseAppointUpper(json);
    }

    public AppointUpper parseAppointUpper(String json) {
        return GsonHolder.getGson().fromJson(json, AppointUpper.class);
    }

    /**
     * parseRaw ignores its input and always yields null, so no raw form of this reply is built.
     */
    @Override
    public Object parseRaw(String json) {
        return this.emptyAppointUpper(json);
    }
}
