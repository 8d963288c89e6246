/*
 * Colours the ID number field while typing by comparing the text with the identification from the
 * saved doctor info. An exact match keeps the FF3232 colour, and anything else uses the normal
 * dark colour.
 */
package com.baidu.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.extramodel.DoctorInformationStatusResponse;

/**
 * 监测身份证
 *
 */
class IdentificationWatcher implements TextWatcher {

    final DoctorCertActivity activity;
    final DoctorInformationStatusResponse.DoctorInfo info;

    IdentificationWatcher(DoctorCertActivity activity, DoctorInformationStatusResponse.DoctorInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs on every keystroke, so editing away from the saved number and back again
        // restores the FF3232 colour.
        if (!info.getIdentification().equals(s.toString())) {
            activity.idItem.getMiddleEditText().setTextColor(activity.getResources().getColor(R.color.color_333333));
        } else {
            activity.idItem.getMiddleEditText().setTextColor(activity.getResources().getColor(R.color.color_FF3232));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
