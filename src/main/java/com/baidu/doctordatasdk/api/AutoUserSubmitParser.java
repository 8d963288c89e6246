/*
 * Supplies DoctorService.parseResponse with the two parsing hooks for the auto-user submit reply.
 * parseRaw always yields null, while parseData maps the body onto GetJsonResponse_AutoUserSubmit
 * with the shared Gson instance.
 */
package com.baidu.doctordatasdk.api;

import android.text.TextUtils;

import com.baidu.doctordatasdk.extramodel.GetJsonResponse_AutoUserSubmit;
import com.baidu.doctordatasdk.log.GsonHolder;

class AutoUserSubmitParser implements ApiRequest.ResponseParser {
    final AutoUserSubmitListener parent;

    AutoUserSubmitParser(AutoUserSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public Object parseRaw(String response) {
        return emptyResult(response);
    }

    @Override
    public Object parseData(String response) {
        return parseAutoUserSubmit(response);
    }

    public GetJsonResponse_AutoUserSubmit parseAutoUserSubmit(String response) {
        // A null or empty body gives null data without calling Gson.
        if (TextUtils.isEmpty(response))
            return null;
        return GsonHolder.getGson().fromJson(response, GetJsonResponse_AutoUserSubmit.class);
    }

    public GetJsonResponse_AutoUserSubmit emptyResult(String response) {
        return null;
    }

}
