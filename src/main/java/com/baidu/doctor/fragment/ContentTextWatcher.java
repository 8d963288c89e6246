/*
 * Watches the content field of PatientDataInputContentFragment and reads the tip from the
 * fragment's resources with the limit filled in; the watcher only warns and trims nothing.
 */
package com.baidu.doctor.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

/**
 * Tells the user when typing reaches the 1000 characters the content field takes.
 */
class ContentTextWatcher implements TextWatcher {
    final PatientDataInputContentFragment fragment;

    ContentTextWatcher(PatientDataInputContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only additions count: at 999 characters, typing one more reaches 1000 and warns, and so
        // does any later insertion at that length.
        if (count > 0 && s.length() >= 1000) {
            ToastUtil.getInstance().show(fragment.getResources().getString(R.string.input_max_length_tip, 1000));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
