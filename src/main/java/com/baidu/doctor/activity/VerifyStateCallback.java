/*
 * Both paths dismiss the loading first and then call onStateLoaded, so the verify screen hears
 * back once for each reply.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserState_Audit;

/**
 * The review state asked for by refresh: 1 with the audit on success, 0 on failure.
 */
class VerifyStateCallback implements ApiRequest.ResultCallback<DoctorRegister_UserState_Audit> {
    final ClaimDoctorVerifyActivity activity;

    VerifyStateCallback(ClaimDoctorVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorRegister_UserState_Audit data) {
        activity.dismissLoadingOnDestroy();
        // A null audit on success is reported like a failure: 0 with null, as onError does.
        activity.onStateLoaded(data != null ? 1 : 0, data);
    }

    @Override
    public void onError(int status, Object statusInfo) {
        activity.dismissLoadingOnDestroy();
        activity.onStateLoaded(0, null);
    }
}
