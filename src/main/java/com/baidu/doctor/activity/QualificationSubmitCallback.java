package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.GetJsonResponse_AutoUserSubmit;

/**
 * Result of the qualification step: once submitted the step closes, and at the end of the
 * check-in wizard (opened by its second step) the wait-for-review page follows; a refusal shows
 * the server's message.
 */
class QualificationSubmitCallback implements ApiRequest.ResultCallback<GetJsonResponse_AutoUserSubmit> {
    final DoctorQualificationCheckIn activity;

    QualificationSubmitCallback(DoctorQualificationCheckIn activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetJsonResponse_AutoUserSubmit data) {
        if (activity.fromSecondStep) {
            activity.startActivity(new Intent(activity, CompleteAuthActivity.class));
        }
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
