/*
 * Watches the title field of PatientDataInputContentFragment; the 20 is both the check and the
 * number put into the tip from the fragment's resources, and the watcher only warns.
 */
package com.baidu.doctor.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

/**
 * Tells the user when typing reaches the 20 characters the title field takes.
 */
class TitleTextWatcher implements TextWatcher {
    final PatientDataInputContentFragment fragment;

    TitleTextWatcher(PatientDataInputContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only insertions warn: typing the 20th character toasts, and backspacing from 20 to 19
        // does not.
        if (count > 0 && s.length() >= 20) {
            ToastUtil.getInstance().show(fragment.getResources().getString(R.string.input_max_length_tip, 20));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
