/*
 * Fills the certification form from the server's saved-information response, or resets the form to
 * a fresh state when nothing was submitted before. Both success and error first dismiss the
 * loading indicator, then set either the form fields or certifyMode on DoctorCertActivity. The
 * callback keeps the response's doctorInfo and refuseInfo and hands them to the activity's
 * fillDoctorInfo.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorInformationStatusResponse;

/**
 * 获取认证中的基本信息显示
 *
 */
class DoctorInfoCallback implements ApiRequest.ResultCallback<DoctorInformationStatusResponse> {

    final DoctorCertActivity activity;

    private DoctorInformationStatusResponse.DoctorInfo doctorInfo;
    private DoctorInformationStatusResponse.RefuseInfo refuseInfo;

    DoctorInfoCallback(DoctorCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorInformationStatusResponse data) {
        activity.dismissLoadingOnDestroy();

        if (data != null) {
            // Saved material counts only when getInfoExist parses to exactly 1; an empty value or
            // any other number, such as 0, takes the else branch.
            if (data != null && !TextUtils.isEmpty(data.getInfoExist())
                    && Integer.parseInt(data.getInfoExist().toString()) == 1) {

                /* 已经提交过认证资料 拿到个人信息 */
                doctorInfo = data.getDoctorInfo();
                refuseInfo = data.getRefuseInfo();

                // Hospital and department are recoloured and set only when non-empty, so an empty
                // value keeps the item's existing text and colour.
                if (!TextUtils.isEmpty(doctorInfo.getHospitalName())) {
                    activity.hospitalItem.setTextColor(activity.getResources().getColor(R.color.color_333333));
                    activity.hospitalItem.setText(doctorInfo.getHospitalName());
                }

                if (!TextUtils.isEmpty(doctorInfo.getDepartment())) {
                    activity.departmentItem.setTextColor(activity.getResources().getColor(R.color.color_333333));
                    activity.departmentItem.setText(doctorInfo.getDepartment());
                }
                activity.fillDoctorInfo(doctorInfo, refuseInfo);
            } else {
                // When no material has been saved, the mode is set to 0 and all three rejection
                // hint layouts are hidden.
                activity.certifyMode = 0;

                activity.hospitalWrongLayout.setVisibility(View.GONE);
                activity.departmentWrongLayout.setVisibility(View.GONE);
                activity.photoWrongLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(int code, Object data) {
        activity.dismissLoadingOnDestroy();

        // An error sets mode -1, which differs from the 0 used when no material exists.
        activity.certifyMode = -1;

        if (code == 1 && data != null) {
            ToastUtil.getInstance().show(String.valueOf(data));
        }
    }
}
