package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;

/**
 * Once the shown item is sent, closes the screen with result 212, on which the patient centre
 * closes as well (205 flow).
 */
class DataSendCallback implements ApiRequest.ResultCallback<CommonReturnResult> {
    final PatientDataShowActivity activity;

    DataSendCallback(PatientDataShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommonReturnResult data) {
        ToastUtil.getInstance().showRes(R.string.remind_send_ok);
        activity.setResult(212, new Intent());
        activity.finish();
    }

    @Override
    public void onError(int status, Object statusInfo) {
        if (status == 1 && statusInfo != null) {
            ToastUtil.getInstance().show(statusInfo.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.remind_send_fal);
        }
    }
}
