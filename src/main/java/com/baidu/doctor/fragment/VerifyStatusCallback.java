/*
 * On success the response goes straight to the host's openSkillAdd; on failure a request_fail
 * toast is shown. Both outcomes dismiss the progress first.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.GoodAtResponse;

/**
 * The good-at labels offered to the doctor, handed to the screen that sets them.
 */
class VerifyStatusCallback implements ApiRequest.ResultCallback<GoodAtResponse> {
    final VerifyPassFragment fragment;

    VerifyStatusCallback(VerifyPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GoodAtResponse data) {
        fragment.dismissProgress();
        // data is not checked, so a null response still opens the label screen, with null.
        fragment.callback.openSkillAdd(data);
    }

    @Override
    public void onError(int status, Object statusInfo) {
        fragment.dismissProgress();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
