/*
 * Handles the reply to a filtered request. It replaces the records with the reply's list, or with
 * an empty one when the reply, its info or its list is missing. It then draws them and adds the
 * empty state when none is left.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_DoctorVerifyDetail;

import java.util.ArrayList;

/**
 * The doctor records left by a district or department filter; the filters themselves stay.
 */
class FilteredDoctorListCallback implements ApiRequest.ResultCallback<DoctorRegister_DoctorVerifyDetail> {
    final ClaimDoctor_DoctorListActivity activity;

    FilteredDoctorListCallback(ClaimDoctor_DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorRegister_DoctorVerifyDetail data) {
        // District and department lists are not read here, so the filter panel keeps its entries.
        activity.doctorItems = data == null || data.getDoctorInfo() == null || data.getDoctorInfo().getDocList() == null
                ? new ArrayList<>() : data.getDoctorInfo().getDocList();
        activity.showDoctorList();
        if (activity.doctorItems.isEmpty()) {
            activity.showEmptyState();
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
        // A failure only shows the toast; the records already shown stay.
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
