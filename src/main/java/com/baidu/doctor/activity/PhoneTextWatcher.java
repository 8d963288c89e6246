package com.baidu.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.common.util.Tools;

/**
 * Offers the code button again whenever the typed text is a phone number (and not the old one).
 */
class PhoneTextWatcher implements TextWatcher {
    final MyInfoEditPhoneActivity activity;

    PhoneTextWatcher(MyInfoEditPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateGetCodeButton(Tools.isPhoneNumber(s.toString().trim()));
    }
}
