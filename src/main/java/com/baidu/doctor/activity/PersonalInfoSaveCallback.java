/*
 * After the personal info save request succeeds, returns editInfo to the caller under the extra
 * myinfo with result code 7 and finishes the activity. A failure leaves the screen open without
 * feedback.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.utils.DoctorInfoRequest;
import com.baidu.doctordatasdk.api.ApiRequest;

/**
 * 保存处理消息
 *
 */
class PersonalInfoSaveCallback implements DoctorInfoRequest.RequestListener {
    final DoctorPersonalInfoActivity activity;

    PersonalInfoSaveCallback(DoctorPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ApiResponse<Integer> data) {
        Intent intent = new Intent();
        intent.putExtra("myinfo", activity.editInfo);
        activity.setResult(7, intent);
        activity.finish();
    }

    @Override
    public void onFailure(int code, Object message) {
    }
}
