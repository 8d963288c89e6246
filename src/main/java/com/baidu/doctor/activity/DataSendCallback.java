package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;

/**
 * As SendToPatientsCallback, but once the shown item is sent the screen closes with result 212,
 * on which the patient centre closes as well (205 flow).
 */
class DataSendCallback extends SendToPatientsCallback {
    DataSendCallback(PatientDataShowActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(CommonReturnResult data) {
        activity.setResult(212, new Intent());
        super.onSuccess(data);
    }
}
