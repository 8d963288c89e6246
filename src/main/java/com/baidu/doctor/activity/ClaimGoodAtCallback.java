package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.GoodAtResponse;

/**
 * The good-at labels of the claimed doctor, kept by the confirm screen for editing them.
 */
class ClaimGoodAtCallback implements ApiRequest.ResultCallback<GoodAtResponse> {
    final ClaimDoctor_ComfirmActivity activity;

    ClaimGoodAtCallback(ClaimDoctor_ComfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodAtResponse data) {
        if (data != null) {
            activity.goodAtResponse = data;
            activity.restoreGoodAt();
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
    }
}
