/*
 * Needs only a plain Dialog, for the context the toast text is read from; the 50 is both the check
 * and the number put into the tip, and the watcher only warns without trimming.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

/**
 * Warns when the stop-work reason (or the take-number remark) reaches its 50-character cap.
 */
class StopReasonTextWatcher implements TextWatcher {
    final Dialog dialog;

    StopReasonTextWatcher(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count > 0 means characters were added, so deleting at the cap stays silent, while
        // pasting 3 characters into 48 reaches 51 and warns.
        if (count > 0 && s.length() >= 50) {
            ToastUtil.getInstance().show(dialog.getContext().getString(R.string.input_max_length_tip, 50));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
