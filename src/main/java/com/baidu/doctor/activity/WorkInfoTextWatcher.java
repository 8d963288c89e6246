package com.baidu.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches a field of the work information step: the hospital field asks for suggestions of what is
 * typed, and every change rechecks which fields are filled.
 */
class WorkInfoTextWatcher implements TextWatcher {
    final ClaimDoctor_FillinworkinformationActivity activity;
    final String type;

    WorkInfoTextWatcher(ClaimDoctor_FillinworkinformationActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString().trim();
        if ("hospital".equals(type) && input.length() > 0) {
            activity.postInfo(input, type);
        }
        activity.hospitalFilled = activity.hospitalInput.isValid();
        activity.departFilled = activity.departInput.isValid();
        activity.phoneFilled = activity.workPhoneInput.isValid();
        activity.updateNextButton();
    }
}
