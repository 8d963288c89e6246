/*
 * Handles the result of submitting certification material: success advances the activity's
 * certification flow, and a failure shows a toast only when the error carries a message.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.GetJsonResponse_AutoUserSubmit;

/**
 * 认证资料提交结果
 *
 */
class AptCertSubmitCallback
        implements ApiRequest.ResultCallback<GetJsonResponse_AutoUserSubmit> {

    final DoctorAptCertActivity activity;

    AptCertSubmitCallback(DoctorAptCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetJsonResponse_AutoUserSubmit data) {
        activity.advanceCertification();
    }

    @Override
    public void onError(int code, Object data) {
        // A toast appears only for code 1 with non-null data, showing that data as text; other
        // error codes show nothing.
        if (1 == code && data != null) {
            ToastUtil.getInstance().show(String.valueOf(data));
        }
    }
}
