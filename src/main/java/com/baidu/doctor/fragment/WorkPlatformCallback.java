/*
 * Picks the step after passing. A status whose good-at flag is 0 makes the fragment send another
 * request through requestVerifyStatus, with the progress still shown. Otherwise the progress is
 * dismissed and the host opens the work time screen with from=verify.
 */
package com.baidu.doctor.fragment;

import android.os.Bundle;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;

/**
 * The doctor's status after passing: good-at labels are set first, then the weekly work time.
 */
class WorkPlatformCallback implements ApiRequest.ResultCallback<DoctorStatus> {
    final VerifyPassFragment fragment;

    WorkPlatformCallback(VerifyPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(DoctorStatus data) {
        // A null status, or any flag value other than 0, skips the label step and goes straight to
        // the work time screen.
        if (data != null && data.getHasSettedGoodAt() == 0) {
            fragment.requestVerifyStatus();
        } else {
            fragment.dismissProgress();
            Bundle bundle = new Bundle();
            bundle.putString("from", "verify");
            fragment.callback.openWorkTime(bundle);
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
        fragment.dismissProgress();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
