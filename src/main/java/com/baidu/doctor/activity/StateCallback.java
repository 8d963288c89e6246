package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserState;
import com.common.util.Tools;

/**
 * The user's state on opening the review screen (show true: then the page for the state it was
 * opened with) or when inviting colleagues before the invite code is known (then the share opens).
 */
class StateCallback implements ApiRequest.ResultCallback<DoctorRegister_UserState> {
    final ClaimDoctorVerifyActivity activity;
    final boolean show;

    StateCallback(ClaimDoctorVerifyActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onSuccess(DoctorRegister_UserState data) {
        activity.dismissLoadingOnDestroy();
        if (data != null && data.getInviteCode() != null) {
            activity.inviteCode = data.getInviteCode();
        }
        if (show) {
            activity.handleIntentExtras();
        } else if (!Tools.isEmpty(activity.inviteCode)) {
            activity.shareInvite();
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
        activity.dismissLoadingOnDestroy();
        if (show) {
            activity.handleIntentExtras();
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }
    }
}
