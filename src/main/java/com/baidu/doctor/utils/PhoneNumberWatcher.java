/*
 * Watches a phone-number input and sets the verify-code button state after each edit. Only a
 * trimmed 11-character value that Tools.isPhoneNumber accepts turns the button green. An
 * 11-character value it rejects shows an error toast and grays the button, and any other length
 * just grays it.
 */
package com.baidu.doctor.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.doctor.R;
import com.common.util.Tools;

final class PhoneNumberWatcher implements TextWatcher {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = s.toString().trim();
        // The length is checked first, so the error toast appears only once 11 characters are
        // entered, not on every keystroke before that.
        if (phone.length() == 11) {
            if (Tools.isPhoneNumber(phone)) {
                VerifyCodeUtil.updateButtonStatus(VerifyCodeUtil
                        .VerifyCodeBtnStatus.Green_Ready);
            } else {
                ToastUtil.getInstance().showRes(R.string.my_doctor_phone_error);
                VerifyCodeUtil.updateButtonStatus(VerifyCodeUtil
                        .VerifyCodeBtnStatus.Gray_UnReady);
            }
        } else {
            VerifyCodeUtil.updateButtonStatus(VerifyCodeUtil
                    .VerifyCodeBtnStatus.Gray_UnReady);
        }
    }
}
