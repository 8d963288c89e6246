/*
 * Every change to CommonEditDialog's input, deletions included, sets the dialog's inputChanged
 * flag. The warning compares the new length with the dialog's maxLength field and puts that number
 * into the tip.
 */
package com.baidu.doctor.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

/**
 * Marks the edit dialog's input as changed, and warns once the text reaches the dialog's maximum
 * length.
 */
class TextLengthWatcher implements TextWatcher {
    final CommonEditDialog dialog;

    TextLengthWatcher(CommonEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.inputChanged = true;
        // Only insertions warn: with maxLength 30, typing the 30th character toasts, and deleting
        // back to 29 does not.
        if (count > 0 && s.length() >= dialog.maxLength) {
            ToastUtil.getInstance().show(dialog.context.getString(R.string.input_max_length_tip, dialog.maxLength));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
