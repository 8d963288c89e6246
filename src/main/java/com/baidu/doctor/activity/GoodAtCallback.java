/*
 * Handles the load of the doctor's skill data. A response is stored on the personal info activity
 * before the skill editor opens. A null response or an error only dismisses the loading indicator
 * and shows a failure toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.GoodAtResponse;

/**
 * 擅长编辑内容的获取
 *
 */
class GoodAtCallback implements ApiRequest.ResultCallback<GoodAtResponse> {

    final DoctorPersonalInfoActivity activity;

    GoodAtCallback(DoctorPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodAtResponse data) {
        if (data != null) {
            activity.dismissLoadingOnDestroy();
            activity.goodAtResponse = data;
            activity.openSkillEditor();
        } else {
            onError(0, null);
        }
    }

    @Override
    public void onError(int code, Object data) {
        activity.dismissLoadingOnDestroy();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
