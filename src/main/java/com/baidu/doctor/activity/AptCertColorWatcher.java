/*
 * Resets the certification screen's area code, telephone and extension fields to the normal dark
 * text colour once the typed text stops matching the third saved phone part.
 */
package com.baidu.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.doctor.R;

/**
 * 文本变化时恢复电话输入框的颜色
 *
 */
class AptCertColorWatcher implements TextWatcher {

    final DoctorAptCertActivity activity;

    AptCertColorWatcher(DoctorAptCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The length check guards the index 2 access, so with two or fewer parts nothing is
        // recoloured. Typing text equal to phoneParts[2] also leaves the colours as they are.
        if (activity.phoneParts.length > 2 && !activity.phoneParts[2].equals(s.toString())) {

            activity.departAreaCodeEdit.setTextColor(activity.getResources().getColor(R.color.color_333333));

            activity.telephoneEdit.setTextColor(activity.getResources().getColor(R.color.color_333333));

            activity.extTelephoneEdit.setTextColor(activity.getResources().getColor(R.color.color_333333));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
