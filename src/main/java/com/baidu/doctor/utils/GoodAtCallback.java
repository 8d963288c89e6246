/*
 * Receives the good-at data fetched for step 1 of the completion flow and opens SkillAddActivity
 * with it, using request code 16 and the step's finish-page flag. A null result or a request error
 * shows the request-failed toast.
 */
package com.baidu.doctor.utils;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.SkillAddActivity;
import com.baidu.doctordatasdk.api.ApiRequest.ResultCallback;
import com.baidu.doctordatasdk.extramodel.GoodAtResponse;

class GoodAtCallback implements ResultCallback<GoodAtResponse> {
    final AuthStepListener parent;

    GoodAtCallback(AuthStepListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(GoodAtResponse result) {
        if (result != null) {
            SkillAddActivity.start(parent.activity, SkillAddActivity.From.COMPLETE_AUTH,
                    parent.finishPage, result, 16);
        } else {
            onError(0, null);
        }
    }

    @Override
    public void onError(int code, Object result) {
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
