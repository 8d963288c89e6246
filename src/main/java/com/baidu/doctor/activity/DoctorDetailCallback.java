/*
 * Handles the detail screen's reply. A non-empty doctor list replaces docList's contents and is
 * shown. A null reply, a missing or empty list, or a failure dismisses the loading and shows the
 * error toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDoctorInfoModel_Item;

/**
 * The data the user submitted, shown by the detail screen; none, or a failure, gives the error
 * toast.
 */
class DoctorDetailCallback implements ApiRequest.ResultCallback<DoctorRegister_ClaimDoctorInfoModel_Item> {
    final ClaimDoctorVerifyDetailActivity activity;

    DoctorDetailCallback(ClaimDoctorVerifyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorRegister_ClaimDoctorInfoModel_Item data) {
        if (data != null && data.getDocList() != null && !data.getDocList().isEmpty()) {
            // Cleared and refilled in place, so the list object the activity holds stays the same.
            activity.docList.clear();
            activity.docList.addAll(data.getDocList());
            activity.showDoctorInfo();
        } else {
            // The status 0 and null info are not read by onError.
            onError(0, null);
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
        activity.dismissLoadingOnDestroy();
        activity.showErrorToast();
    }
}
