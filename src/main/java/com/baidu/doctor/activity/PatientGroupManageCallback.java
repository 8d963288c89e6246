/*
 * Handles the answer to a group management request from PatientGroupActivity. Success returns the
 * activity's fromActivity value as the result code with an empty intent, then closes the activity.
 * Failure shows a network or generic error toast depending on Tools.hasNetworkError. Neither path
 * touches a loading indicator.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.PatientGroupManageResponse;
import com.common.util.Tools;

class PatientGroupManageCallback implements ApiRequest.ResultCallback<PatientGroupManageResponse> {
    final PatientGroupActivity activity;

    PatientGroupManageCallback(PatientGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PatientGroupManageResponse result) {
        Intent intent = new Intent();
        // The caller receives fromActivity as the resultCode, not RESULT_OK.
        activity.setResult(activity.fromActivity, intent);

        activity.finish();
    }

    @Override
    public void onError(int errorCode, Object errorMsg) {
        if (Tools.hasNetworkError()) {
            ToastUtil.getInstance().showRes(R.string.common_net_error);
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }

    }
}
