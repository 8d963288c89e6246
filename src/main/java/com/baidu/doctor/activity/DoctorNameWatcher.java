/*
 * Colours the doctor name field while typing. Text equal to the previously submitted name keeps
 * the FF3232 colour, and any change switches it to the normal dark colour.
 */
package com.baidu.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.extramodel.DoctorInformationStatusResponse;

/**
 * 监测医生名字
 *
 */
class DoctorNameWatcher implements TextWatcher {

    final DoctorCertActivity activity;
    final DoctorInformationStatusResponse.DoctorInfo info;

    DoctorNameWatcher(DoctorCertActivity activity, DoctorInformationStatusResponse.DoctorInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The comparison with info.getName() runs on every change, so deleting the original name
        // and retyping it exactly brings the FF3232 colour back.
        if (!info.getName().equals(s.toString())) {
            activity.nameItem.getMiddleEditText().setTextColor(activity.getResources().getColor(R.color.color_333333));
        } else {
            activity.nameItem.getMiddleEditText().setTextColor(activity.getResources().getColor(R.color.color_FF3232));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
