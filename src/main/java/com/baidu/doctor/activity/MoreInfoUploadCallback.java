package com.baidu.doctor.activity;

import android.app.Activity;
import android.content.Intent;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;

/**
 * Result of the second check-in step: once saved, the qualification step opens (from the second
 * step, 51) and both earlier steps close; a refusal shows the server's message.
 */
class MoreInfoUploadCallback implements ApiRequest.ResultCallback<ApiRequest.ApiResponse<Integer>> {
    final DoctorMoreInfoCheckIn activity;

    MoreInfoUploadCallback(DoctorMoreInfoCheckIn activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ApiResponse<Integer> response) {
        if (response != null && response.getData() != null) {
            AppPreferences.getInstance().setDataIntegrity(response.getData());
        }
        Intent intent = new Intent(activity, DoctorQualificationCheckIn.class);
        intent.putExtra("activity_from", 51);
        activity.startActivity(intent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(int code, Object msg) {
        if (msg != null && msg.toString().length() > 0) {
            ToastUtil.getInstance().show(msg.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }
    }
}
