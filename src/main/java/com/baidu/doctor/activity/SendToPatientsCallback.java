/*
 * Once the send succeeds, a success toast is shown and the given activity is finished.
 */
package com.baidu.doctor.activity;

import android.app.Activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;

/**
 * Closes the patient centre once the selected items are sent to the patient it was opened for.
 */
class SendToPatientsCallback implements ApiRequest.ResultCallback<CommonReturnResult> {
    /**
     * The type is a plain Activity, so any screen can own this callback.
     */
    final Activity activity;

    SendToPatientsCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommonReturnResult data) {
        ToastUtil.getInstance().showRes(R.string.remind_send_ok);
        activity.finish();
    }

    @Override
    public void onError(int status, Object statusInfo) {
        // On a failure the screen stays open; status 1 with info shows the server's text, and
        // anything else shows the generic send-failure text.
        if (status == 1 && statusInfo != null) {
            ToastUtil.getInstance().show(statusInfo.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.remind_send_fal);
        }
    }
}
