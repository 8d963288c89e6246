package com.baidu.doctordatasdk.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads "result" of the data as a Boolean, false when absent; otherwise as GsonResponseHandler.
 */
class VerifyCodeCheckCallback extends GsonResponseHandler<Boolean> {
    VerifyCodeCheckCallback(DoctorStatusApi api, ApiRequest.ResultCallback<Boolean> callback) {
        super(api, Boolean.class, callback);
    }

    @Override
    public Boolean parseData(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return !object.isNull("result") && object.optBoolean("result");
    }
}
