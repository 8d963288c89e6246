/*
 * Sends appointment requests through one shared instance. Each method puts its arguments into a
 * string parameter map and builds a POST or GET request for a fixed URL. The request carries a
 * listener that turns the reply into the callback's type. The method then optionally tags the
 * request, turns off response caching and queues it.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.AcceptOrRefuseResponse;
import com.baidu.doctordatasdk.extramodel.QueryAppointInvalidResponse;
import com.baidu.doctordatasdk.net.HeaderStringRequest;
import com.baidu.doctordatasdk.net.PostStringRequest;

import java.util.HashMap;

public class AppointmentApi extends ApiRequest {
    private static volatile AppointmentApi instance;

    private AppointmentApi() {
        super();
    }

    public void acceptOrRefuseAppoint(String tag, Long id, String relationId, String toStatus, String reason, String preciseTime, String clarification, ResultCallback<AcceptOrRefuseResponse> callback) {
        AcceptOrRefuseResponse result = new AcceptOrRefuseResponse();
        HashMap params = new HashMap<>();
        // "" + id turns a null id into the text "null" instead of throwing.
        params.put("id", "" + id);
        params.put("relationId", relationId);
        params.put("toStatus", toStatus);
        params.put("reason", reason);
        params.put("preciseTime", preciseTime);
        params.put("clarification", clarification);
        // The empty AcceptOrRefuseResponse is handed to AcceptOrRefuseCallback along with the
        // caller's callback.
        PostStringRequest request = this.buildPostRequest(APPOINTMENT_CHECK_URL, params, new AcceptOrRefuseCallback(this, callback, result));
        if(tag != null) {
            request.setTag(tag);
        }

        // Caching is switched off so each call goes to the server rather than to a stored reply.
        request.setShouldCache(false);
        this.addToQueue(request);
    }

    /**
     * Lazily creates the singleton with double-checked locking; the volatile field keeps a second
     * thread from seeing a half-built instance.
     */
    public static AppointmentApi cookieHeaders() {
        if(instance == null) {
            synchronized(AppointmentApi.class) {
                if(instance == null) {
                    instance = new AppointmentApi();
                }
            }
        }

        return instance;
    }

    public void queryAppointInvalid(String tag, Long id, String relationId, ResultCallback<QueryAppointInvalidResponse> callback) {
        QueryAppointInvalidResponse result = new QueryAppointInvalidResponse();
        HashMap params = new HashMap<>();
        params.put("id", "" + id);
        params.put("relationId", relationId);
        HeaderStringRequest request = this.buildGetRequest(APPOINTMENT_LISTTIME_URL, params, new AppointInvalidListener(this, callback, result));
        if(tag != null) {
            request.setTag(tag);
        }

        request.setShouldCache(false);
        this.addToQueue(request);
    }
}
