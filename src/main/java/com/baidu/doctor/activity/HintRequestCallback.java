package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;

/**
 * The hint and picture of the phone check; the check opens with them, or with its own text when
 * the request fails.
 */
class HintRequestCallback implements ApiRequest.ResultCallback<OuterServerConfModel.ItemTips> {
    final ClaimDoctorComfirmActivity activity;

    HintRequestCallback(ClaimDoctorComfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OuterServerConfModel.ItemTips data) {
        if (data != null) {
            activity.imgText = data.imageUrl;
            activity.hintText = data.hint;
        }
        activity.showCheckPhoneDialog(activity.imgText, activity.hintText);
    }

    @Override
    public void onError(int status, Object statusInfo) {
        activity.showCheckPhoneDialog(activity.imgText, activity.hintText);
    }
}
