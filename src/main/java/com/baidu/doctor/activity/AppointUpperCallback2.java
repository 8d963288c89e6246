/*
 * Handles an AppointUpper result for MyWorkTimeActivity: a present result sets the activity's
 * count and saves the work time for the stored date and time, while a null result or an error
 * hides progress and shows a failure toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.AppointUpper;

class AppointUpperCallback2 implements ApiRequest.ResultCallback<AppointUpper> {

    final MyWorkTimeActivity activity;
    final String date;
    final String time;

    AppointUpperCallback2(MyWorkTimeActivity activity, String date, String time) {
        this.activity = activity;
        this.date = date;
        this.time = time;
    }

    @Override
    public void onSuccess(AppointUpper result) {
        if (result != null) {
            // A current count of 0 is stored as 99; any other count, e.g. 5, is stored as is.
            activity.num = (result.getCurrentCount() == 0) ? 99 : result.getCurrentCount();
            activity.saveWorkTime(activity.buildPeriodsString(), "0", date, time);
        } else {
            // A null result goes through onError with code 0, so both failure paths share the
            // hide-and-toast handling.
            onError(0, null);
        }
    }

    @Override
    public void onError(int errorCode, Object errorDescription) {
        activity.hideProgress();
        // 加号失败
        ToastUtil.getInstance().showRes(R.string.add_number_get_fail);
    }

}
