/*
 * Fills the detail screen from the reply. The activity's doctorList is replaced with the reply's
 * list, in place, and bindDetail shows it. A null reply, or a missing or empty list, goes to
 * onError.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDoctorInfoModel_Item;

/**
 * The data the user submitted, shown by the detail screen; none, or a failure, gives the error
 * toast.
 */
class VerifyDetailCallback implements ApiRequest.ResultCallback<DoctorRegister_ClaimDoctorInfoModel_Item> {
    final ClaimDoctor_VerifyDetailActivity activity;

    VerifyDetailCallback(ClaimDoctor_VerifyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorRegister_ClaimDoctorInfoModel_Item data) {
        if (data != null && data.getDocList() != null && !data.getDocList().isEmpty()) {
            activity.doctorList.clear();
            activity.doctorList.addAll(data.getDocList());
            activity.bindDetail();
        } else {
            onError(0, null);
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
        // Reached both for failures and for empty replies, so both dismiss the loading and show
        // the network error view.
        activity.dismissLoadingOnDestroy();
        activity.showNetError();
    }
}
