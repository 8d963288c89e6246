package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;

/**
 * Result of submitting the data of a new doctor or a claim of a doctor record (both confirm
 * screens): the review screen opens in its submitted state; a refusal shows the server's message.
 */
class SubmitCallback implements ApiRequest.ResultCallback<Boolean> {
    final BaseActivity activity;

    SubmitCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean data) {
        activity.dismissLoadingOnDestroy();
        Intent intent = new Intent(activity, ClaimDoctorVerifyActivity.class);
        intent.putExtra("from", "submit");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(int status, Object statusInfo) {
        activity.dismissLoadingOnDestroy();
        if (statusInfo != null && statusInfo.toString().length() > 0) {
            ToastUtil.getInstance().show(statusInfo.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }
    }
}
