/*
 * Handles the claim-state reply for the record shown on the detail screen. The record comes from
 * the activity's doctorList, and the two ids come from static fields of
 * ClaimDoctor_DoctorListDetailActivity. The loading indicator is dismissed first on every path.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDocListModel_Item;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserClaimInfo;

/**
 * Whether the doctor record shown can be claimed: a record claimed by someone else is refused,
 * otherwise the picture step opens with the record's data.
 */
class UserStateCallback implements ApiRequest.ResultCallback<DoctorRegister_UserClaimInfo> {
    final ClaimDoctor_DoctorListDetailActivity activity;

    UserStateCallback(ClaimDoctor_DoctorListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorRegister_UserClaimInfo data) {
        activity.dismissLoadingOnDestroy();
        // A null reply or an empty record list goes through onError and shows the request-failed
        // toast. getHaveInfo equal to 1 only shows the already-claimed toast and opens nothing.
        if (data == null || activity.doctorList.isEmpty()) {
            onError(0, null);
        } else if (data.getHaveInfo() == 1) {
            ToastUtil.getInstance().show("该医生信息已被认领");
        } else {
            // Only the first record in the list is used.
            DoctorRegister_ClaimDocListModel_Item doctor = activity.doctorList.get(0);
            Bundle bundle = new Bundle();
            bundle.putString("id", ClaimDoctor_DoctorListDetailActivity.claimId);
            bundle.putBoolean("claimOrAuto", true);
            bundle.putString("dortorid", ClaimDoctor_DoctorListDetailActivity.doctorId);
            bundle.putString("headServerUrl", doctor.getHeadImage());
            // isDefaultPic is 1 when the head image is null or empty, and 0 otherwise.
            bundle.putInt("isDefaultPic", TextUtils.isEmpty(doctor.getHeadImage()) ? 1 : 0);
            bundle.putString("doctorName", doctor.getDoctorName());
            bundle.putString("title", doctor.getTitle());
            bundle.putString("hospitalName", doctor.getHospitalName());
            bundle.putString("departName", doctor.getDepartment());
            bundle.putString("goodAt", doctor.getGoodAt());
            bundle.putString("info", doctor.getInfo());
            Intent intent = new Intent(activity, ClaimDoctor_UploadResActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
        // Shared by real failures and by the empty-reply path of onSuccess.
        activity.dismissLoadingOnDestroy();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
