package com.baidu.doctor.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon while the focused number field has text, and enables the get-code link
 * once 11 digits are typed (a running countdown locks it again on its next tick).
 */
class MobileTextWatcher implements TextWatcher {
    final CheckPhoneNumberDialog dialog;

    MobileTextWatcher(CheckPhoneNumberDialog dialog) {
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
        boolean hasText = s.length() > 0;
        dialog.clearMobileImageView.setVisibility(hasText && dialog.showMobileFocus ? View.VISIBLE : View.GONE);
        boolean complete = s.toString().trim().length() == 11;
        dialog.getCheckCodeTextView.setClickable(complete);
        dialog.getCheckCodeTextView.setEnabled(complete);
        dialog.getCheckCodeTextView.setTextColor(complete ? Color.rgb(0x3b, 0x9c, 0xf0) : Color.rgb(127, 137, 144));
    }
}
