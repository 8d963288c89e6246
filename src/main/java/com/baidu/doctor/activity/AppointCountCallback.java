/*
 * Loads the current appointment count into the short-edit activity. The count becomes its text, a
 * limit of at least 1 replaces maxNumber, and the tips are set on the UI thread through
 * AppointCountUiTask.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.AppointUpper;
import com.common.util.Tools;

class AppointCountCallback implements ApiRequest.ResultCallback<AppointUpper> {

    final BaseShortEditActivity activity;

    AppointCountCallback(BaseShortEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppointUpper data) {
        if (data != null) {
            activity.text = data.getCurrentCount() + "";
            int limit = data.getCountLimit();
            // A limit of 0 or below leaves the existing maxNumber untouched; for example
            // getCountLimit() == 0 keeps the old cap.
            if (limit >= 1) {
                activity.maxNumber = limit;
            }
            activity.runOnUiThread(new AppointCountUiTask(this, data));
        } else {
            // A null result is treated as an error with code 0 and no message.
            onError(0, null);
        }
    }

    @Override
    public void onError(int code, Object msg) {
        activity.dismissLoadingOnDestroy();
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        } else {
            if (msg != null) {
                ToastUtil.getInstance().show(msg.toString());
            }
        }

    }
}
