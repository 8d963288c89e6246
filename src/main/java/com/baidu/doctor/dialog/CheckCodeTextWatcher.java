/*
 * Hides the wrong-code mark, which RegisterCallback shows after a failed submit, on any edit of
 * the watched text, including deletions.
 */
package com.baidu.doctor.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the wrong-code mark as soon as the code is edited.
 */
class CheckCodeTextWatcher implements TextWatcher {
    final CheckPhoneNumberDialog dialog;

    CheckCodeTextWatcher(CheckPhoneNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every change, even when the mark is already hidden.
        dialog.checkCodeErrorImageView.setVisibility(View.GONE);
    }
}
