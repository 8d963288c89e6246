package com.baidu.doctor.fragment;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;

/**
 * The user's id for the name entered; with it the fragment asks for the doctor records of the name.
 */
class WorkPhoneListener implements ApiRequest.ResultCallback<String> {
    final PersonalInofoFragment fragment;

    WorkPhoneListener(PersonalInofoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String id) {
        fragment.pendingId = id;
        fragment.submitInfo(id);
    }

    @Override
    public void onError(int status, Object statusInfo) {
        fragment.dismissProgress();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
