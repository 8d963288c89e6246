/*
 * Handles the server answer to sending patient education content. Both outcomes first dismiss the
 * loading indicator. A true result shows a success toast, sets RESULT_OK with an empty extras
 * bundle and closes PatientEducationSendActivity.
 */
package com.baidu.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;

/**
 * PatientEducationSendActivity 教育推送回调
 */
class EducationSendCallback implements ApiRequest.ResultCallback<CommonBoolReturnResult> {
    final PatientEducationSendActivity activity;

    EducationSendCallback(PatientEducationSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommonBoolReturnResult result) {
        activity.dismissLoadingOnDestroy();
        // A null or false result shows no message and leaves the user on the send screen.
        if (result != null && result.result) {
            ToastUtil.getInstance().showRes(R.string.remind_send_ok);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);

            activity.finish();
        }
    }

    @Override
    public void onError(int errorCode, Object errorMsg) {
        activity.dismissLoadingOnDestroy();
        // Only error code 1 with a non-null message shows the server's text; every other error
        // shows the generic send-failed string.
        if (errorCode == 1 && errorMsg != null) {
            ToastUtil.getInstance().show(String.valueOf(errorMsg));
        } else {
            ToastUtil.getInstance().showRes(R.string.remind_send_fal);
        }
    }
}
