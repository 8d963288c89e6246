/*
 * Handles the reply to adding patient-center content. A non-null result sets result code 211 with
 * an empty Intent and finishes the activity; a null result does nothing.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.PatientCenterAddData;

class PatientCenterAddCallback implements ApiRequest.ResultCallback<PatientCenterAddData> {
    final PatientCenterCopyUrlShowActivity activity;

    PatientCenterAddCallback(PatientCenterCopyUrlShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PatientCenterAddData patientCenterAddData) {
        if (patientCenterAddData != null) {
            Intent intent = new Intent();
            activity.setResult(211, intent);
            activity.finish();
        }
    }

    @Override
    public void onError(int errType, Object errorMsg) {
        // Error type 1 with a message shows the server's text; any other error shows a fixed
        // upload-failure message.
        if (errType == 1 && errorMsg != null) {
            ToastUtil.getInstance().show(errorMsg.toString());
        } else {
            ToastUtil.getInstance().show("患教资料上传失败");
        }
    }
}
