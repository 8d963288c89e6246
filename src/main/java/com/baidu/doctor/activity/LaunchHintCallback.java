package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;

/**
 * The hint and picture of the phone check; the check opens with them, or with its own text when
 * the request fails.
 */
class LaunchHintCallback implements ApiRequest.ResultCallback<OuterServerConfModel.ItemTips> {
    final ClaimDoctor_ComfirmActivity activity;

    LaunchHintCallback(ClaimDoctor_ComfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OuterServerConfModel.ItemTips data) {
        if (data != null) {
            activity.imageUrls = data.imageUrl;
            activity.hint = data.hint;
        }
        activity.showPhoneDialog(activity.imageUrls, activity.hint);
    }

    @Override
    public void onError(int status, Object statusInfo) {
        activity.showPhoneDialog(activity.imageUrls, activity.hint);
    }
}
