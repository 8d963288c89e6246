/*
 * Completes a remark save in BaseLongEditActivity. On success it returns remark_position in the
 * result intent, uses fromSource as the result code, and finishes. On error code 1 it toasts the
 * payload.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;

class SaveRemarkCallback implements ApiRequest.ResultCallback<Boolean> {
    final BaseLongEditActivity activity;
    final Intent intent;

    SaveRemarkCallback(BaseLongEditActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onSuccess(Boolean result) {
        // If remark_position was absent from the launch extras, getInt returns 0.
        intent.putExtra("remark_position", activity.getIntent().getExtras().getInt("remark_position"));
        activity.setResult(activity.fromSource, intent);
        activity.finish();
    }

    @Override
    public void onError(int arg0, Object arg1) {
        if (1 == arg0) {
            if (arg1 != null) {
                ToastUtil.getInstance().show(arg1.toString());
            }
        }
    }
}
