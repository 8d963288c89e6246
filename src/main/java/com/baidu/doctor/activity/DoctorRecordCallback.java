/*
 * Handles the reply for one doctor record. It dismisses the loading, keeps the record and loads
 * its head image with the activity's options. It then fills the name, title, hospital, department,
 * good-at and info views. A null reply or a failure shows the failure toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDocListModel_Item;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The doctor record shown on the detail screen, kept there for claiming it.
 */
class DoctorRecordCallback implements ApiRequest.ResultCallback<DoctorRegister_ClaimDocListModel_Item> {
    final ClaimDoctor_DoctorListDetailActivity activity;

    DoctorRecordCallback(ClaimDoctor_DoctorListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorRegister_ClaimDocListModel_Item data) {
        activity.dismissLoadingOnDestroy();
        // A null record counts as a failure: onError runs and the views keep what they showed
        // before.
        if (data == null) {
            onError(0, null);
            return;
        }
        // Cleared first, so doctorList holds exactly this one record.
        activity.doctorList.clear();
        activity.doctorList.add(data);
        ImageLoader.getInstance().displayImage(data.getHeadImage(), activity.avatarView, activity.imageOptions);
        activity.nameView.setText(data.getDoctorName());
        activity.titleView.setText(data.getTitle());
        activity.hospitalView.setText(data.getHospitalName());
        activity.departmentView.setText(data.getDepartment());
        activity.goodAtView.setText(data.getGoodAt());
        activity.experienceView.setText(data.getInfo());
    }

    @Override
    public void onError(int status, Object statusInfo) {
        activity.dismissLoadingOnDestroy();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
