/*
 * Handles the reply to the patient phone request. A "true" result opens the result screen and
 * closes this one. An error with code 1 shows its data as a toast.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;

class InputPatientPhoneCallback implements ApiRequest.ResultCallback<CommonReturnResult> {

    final InputPatientPhoneActivity activity;

    InputPatientPhoneCallback(InputPatientPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommonReturnResult result) {
        // Only the exact string "true" moves on; any other result leaves the screen open and shows
        // no message.
        if (result.getResult().equals("true")) {
            Intent intent = new Intent(activity, InputPatientPhoneResultActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onError(int code, Object data) {
        // Error codes other than 1, or a null data value, give no feedback at all.
        if (code == 1 && data != null) {
            ToastUtil.getInstance().show(data.toString());
        }
    }

}
