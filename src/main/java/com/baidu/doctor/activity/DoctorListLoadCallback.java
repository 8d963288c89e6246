/*
 * Handles the first doctor list reply: it dismisses the loading and stores the filter lists,
 * records and location name on the activity. It then draws the list and adds the empty state when
 * no record is held. A failure resets the records and location to empty, shows the empty state and
 * a failure toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDoctorInfoModel_Item;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_DoctorVerifyDetail;

import java.util.ArrayList;

/**
 * The first load of the doctor list: the records of the name, the districts and departments to
 * filter by, and the place they are listed around. With no record the "no doctor" note shows.
 */
class DoctorListLoadCallback implements ApiRequest.ResultCallback<DoctorRegister_DoctorVerifyDetail> {
    final ClaimDoctor_DoctorListActivity activity;

    DoctorListLoadCallback(ClaimDoctor_DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorRegister_DoctorVerifyDetail data) {
        activity.dismissLoadingOnDestroy();
        DoctorRegister_ClaimDoctorInfoModel_Item info = data == null ? null : data.getDoctorInfo();
        if (info != null) {
            // The two group lists are taken as given. Each sub-list and the records are replaced
            // only when present, so a missing one leaves the earlier value.
            activity.districtItems = info.getDistrictList();
            activity.departmentItems = info.getDepartList();
            if (info.getSubDistrictList() != null) {
                activity.districtSubItems = info.getSubDistrictList();
            }
            if (info.getSubDepList() != null) {
                activity.departmentSubItems = info.getSubDepList();
            }
            if (info.getDocList() != null) {
                activity.doctorItems = info.getDocList();
            }
        }
        // Empty text when the reply, its info or its location is missing.
        activity.locationName = info == null || info.getLocation() == null ? "" : info.getLocation();
        activity.showDoctorList();
        if (activity.doctorItems.isEmpty()) {
            activity.showEmptyState();
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
        activity.dismissLoadingOnDestroy();
        activity.locationName = "";
        activity.doctorItems = new ArrayList<>();
        activity.showDoctorList();
        activity.showEmptyState();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
