package com.baidu.doctor.utils;

import com.baidu.doctordatasdk.api.ApiRequest.ResultCallback;
import com.baidu.doctordatasdk.log.Logger;

/**
 * Result callback for a push bind request that only writes log lines. A true result logs success;
 * a false result or an error logs failure together with the registration id.
 */
class BindCallback implements ResultCallback<Boolean> {
    final PushBindManager outer;
    final String registrationId;

    BindCallback(PushBindManager outer, String registrationId) {
        this.outer = outer;
        this.registrationId = registrationId;
    }

    @Override
    public void onSuccess(Boolean result) {
        // A false result is routed through onError, so both failure paths log the same message.
        if (!result) {
            onError(0, null);
        } else {
            Logger.debug("PushMessageReceiver", "bindRequest == true");
        }
    }

    @Override
    public void onError(int code, Object result) {
        Logger.debug("PushMessageReceiver", "bindRequest == false    " + registrationId);
    }
}
