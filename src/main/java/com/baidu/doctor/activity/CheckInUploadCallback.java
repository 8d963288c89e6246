package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.PhoneCheckResponse;

/**
 * Result of the first check-in step: once accepted, the second step opens with the name, ID,
 * phone and invite code (request code 50: the first step closes when the second finishes with
 * RESULT_OK); a refusal shows the server's message.
 */
class CheckInUploadCallback implements ApiRequest.ResultCallback<PhoneCheckResponse> {
    final DoctorInfoCheckIn activity;

    CheckInUploadCallback(DoctorInfoCheckIn activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PhoneCheckResponse data) {
        if (data != null && data.getCode() != 0) {
            onError(data.getCode(), data.getMsg());
            return;
        }
        Intent intent = new Intent(activity, DoctorMoreInfoCheckIn.class);
        intent.putExtra("doctor_name", activity.uploadName);
        intent.putExtra("doctor_id", activity.uploadId);
        intent.putExtra("doctor_phone", activity.uploadPhone);
        intent.putExtra("doctor_invite_code", activity.dialogContent);
        activity.startActivityForResult(intent, 50);
    }

    @Override
    public void onError(int code, Object msg) {
        if (msg != null && msg.toString().length() > 0) {
            ToastUtil.getInstance().show(msg.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.server_error);
        }
    }
}
