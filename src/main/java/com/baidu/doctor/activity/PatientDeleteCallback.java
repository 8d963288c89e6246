/*
 * Handles the answer to the delete-patient request sent from PatientSettingActivity. The Boolean
 * result is not read. Success closes the activity and returns the caller's activity_from extra as
 * the result code. Errors dismiss loading and show a toast.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.common.util.Tools;

class PatientDeleteCallback implements ApiRequest.ResultCallback<Boolean> {
    final PatientDeleteConfirmListener listener;

    PatientDeleteCallback(PatientDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Boolean result) {
        listener.activity.dismissLoadingOnDestroy();

        // Without launch extras, the loading indicator is dismissed but the activity stays open.
        Bundle bundle = listener.activity.getIntent().getExtras();
        if (bundle != null) {
            // Example: a launch with activity_from 209 returns result code 209, and a bundle
            // without the key returns -1.
            int activityFrom = bundle.getInt("activity_from", -1);
            Intent intent = new Intent();
            listener.activity.setResult(activityFrom, intent);
            listener.activity.finish();
        }
    }

    @Override
    public void onError(int errorCode, Object errorMsg) {
        listener.activity.dismissLoadingOnDestroy();

        if (Tools.hasNetworkError()) {
            ToastUtil.getInstance().show(errorMsg == null ? listener.activity.getString(R.string.common_net_error) : errorMsg.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }
    }
}
