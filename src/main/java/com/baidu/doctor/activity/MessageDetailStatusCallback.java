/*
 * Handles the result of the status update request. A true result passes status 2 to both the
 * activity's updateStatus and setMessageStatus. False and errors are only logged.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.log.Logger;

class MessageDetailStatusCallback implements ApiRequest.ResultCallback<Boolean> {

    final MessageDetailActivity activity;

    MessageDetailStatusCallback(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // The two calls keep the activity's status and the message's status at the same value.
        if (aBoolean) {
            activity.updateStatus(2);
            activity.setMessageStatus(2);
        } else {
            Logger.debug(MessageDetailActivity.TAG, "request fail, " + aBoolean);
        }
    }

    @Override
    public void onError(int code, Object data) {
        Logger.debug(MessageDetailActivity.TAG, "request fail, " + data);
    }

}
