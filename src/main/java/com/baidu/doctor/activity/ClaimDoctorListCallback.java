/*
 * Handles the list screen's doctor reply: it always ends the loading and redraws through
 * showDoctors. Every success replaces the records, with an empty list when the reply, its info or
 * its list is missing. The location and each filter list pair are replaced only when present, so a
 * filtered reply that omits them leaves the earlier values in place.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDoctorInfoModel_Item;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_DoctorVerifyDetail;

import java.util.ArrayList;

/**
 * The doctor records of the list screen, with the districts and departments it filters by (kept
 * from the first load when a filtered reply leaves them out).
 */
class ClaimDoctorListCallback implements ApiRequest.ResultCallback<DoctorRegister_DoctorVerifyDetail> {
    final ClaimDoctorListActivity activity;

    ClaimDoctorListCallback(ClaimDoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorRegister_DoctorVerifyDetail data) {
        activity.dismissLoadingOnDestroy();
        DoctorRegister_ClaimDoctorInfoModel_Item info = data == null ? null : data.getDoctorInfo();
        activity.doctors = info == null || info.getDocList() == null ? new ArrayList<>() : info.getDocList();
        if (info != null) {
            if (info.getLocation() != null) {
                activity.locationText = info.getLocation();
            }
            if (info.getDistrictList() != null && info.getSubDistrictList() != null) {
                activity.areaList = info.getDistrictList();
                activity.subAreaList = info.getSubDistrictList();
            }
            if (info.getDepartList() != null && info.getSubDepList() != null) {
                activity.departList = info.getDepartList();
                activity.subDepartList = info.getSubDepList();
            }
        }
        activity.showDoctors();
    }

    @Override
    public void onError(int status, Object statusInfo) {
        // A failure keeps the records already held, and showDoctors redraws them. On a failed
        // first load that list is still empty, so the none note shows.
        activity.dismissLoadingOnDestroy();
        activity.showDoctors();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
