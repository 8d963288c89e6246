package com.baidu.doctor.dialog;

import android.view.View;

/**
 * Remembers which field of the phone check dialog had focus, so show() focuses it again, and shows
 * the clear icon only while the number field is focused and not empty.
 */
class FocusChangeListener implements View.OnFocusChangeListener {
    final CheckPhoneNumberDialog dialog;

    FocusChangeListener(CheckPhoneNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == dialog.mobileEditText) {
            dialog.showMobileFocus = hasFocus;
            boolean hasText = dialog.mobileEditText.getText().length() > 0;
            dialog.clearMobileImageView.setVisibility(hasFocus && hasText ? View.VISIBLE : View.GONE);
            if (hasFocus) {
                dialog.focusMobileOnShow = true;
                dialog.focusCodeOnShow = false;
            }
        } else if (v == dialog.checkCodeEditText && hasFocus) {
            dialog.focusMobileOnShow = false;
            dialog.focusCodeOnShow = true;
        }
    }
}
