/*
 * Receives new-info reminder results for TabMainActivity. A success passes the result to
 * dispatchNewInfo; a failure only logs a warning under the activity's log tag.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.NewInfoReminder;
import com.baidu.doctordatasdk.log.Logger;

class NewInfoReminderCallback implements ApiRequest.ResultCallback<NewInfoReminder> {
    final TabMainActivity activity;

    NewInfoReminderCallback(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NewInfoReminder result) {
        // The appointment count is set to 0 before dispatch, so the activity always receives 0
        // there, whatever the response held.
        result.setAppointment(0);
        activity.dispatchNewInfo(result);
    }

    @Override
    public void onError(int failType, Object obj) {
        Logger.warn(TabMainActivity.logTag, "NewInfoReminderRequest Failed!");
    }
}
