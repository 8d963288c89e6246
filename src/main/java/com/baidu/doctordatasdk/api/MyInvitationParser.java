/*
 * Builds a MyInvitationResponse from a reply's data part using the shared Gson instance;
 * MyInvitationResponseHandler creates one parser for each reply.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.MyInvitationResponse;
import com.baidu.doctordatasdk.log.GsonHolder;

class MyInvitationParser implements ApiRequest.ResponseParser {
    final MyInvitationResponseHandler handler;

    MyInvitationParser(MyInvitationResponseHandler handler) {
        super();
        this.handler = handler;
    }

    public MyInvitationResponse emptyMyInvitation(String json) {
        return null;
    }

    @Override
    public Object parseData(String json) {
        return this.parseMyInvitation(json);
    }

    /**
     * Null or empty json gives null; malformed json makes Gson throw JsonSyntaxException.
     */
    public MyInvitationResponse parseMyInvitation(String json) {
        return GsonHolder.getGson().fromJson(json, MyInvitationResponse.class);
    }

    /**
     * parseRaw ignores its input and always yields null.
     */
    @Override
    public Object parseRaw(String json) {
        return this.emptyMyInvitation(json);
    }
}
