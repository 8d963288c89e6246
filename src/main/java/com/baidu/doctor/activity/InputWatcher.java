package com.baidu.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the hospital or department field of the work information step: the hospital field asks
 * for suggestions of what is typed, and every change rechecks the next button.
 */
class InputWatcher implements TextWatcher {
    final ClaimDoctorWorkInfoActivity activity;
    final String type;

    InputWatcher(ClaimDoctorWorkInfoActivity activity, String type) {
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
            activity.searchSuggestions(input, type);
        }
        activity.validateInputs();
    }
}
