/*
 * Fetches appointment tip texts for the short-edit activity without touching its text or
 * maxNumber. A non-null result only updates the tips, posted to the UI thread through
 * AppointUpperUiTask.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.AppointUpper;
import com.common.util.Tools;

class AppointUpperCallback implements ApiRequest.ResultCallback<AppointUpper> {

    final BaseShortEditActivity activity;

    AppointUpperCallback(BaseShortEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppointUpper data) {
        if (data != null) {
            activity.runOnUiThread(new AppointUpperUiTask(this, data));
        } else {
            onError(0, null);
        }
    }

    /**
     * A null result arrives here with code 0 and no message, so when online it only dismisses
     * loading; when offline it also shows the request_fail toast.
     */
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
