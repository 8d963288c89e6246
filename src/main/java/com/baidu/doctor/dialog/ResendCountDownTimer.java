/*
 * Drives the get-code link of CheckPhoneNumberDialog from a CountDownTimer whose total and
 * interval the dialog supplies. Each tick locks the link in grey and rewrites its text, so it
 * overrides MobileTextWatcher enabling the link after 11 digits. onFinish restores the label, the
 * click state and the blue colour.
 */
package com.baidu.doctor.dialog;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.baidu.doctor.R;

/**
 * Counts down on the get-code link of the phone check dialog ("59秒后重发"), keeping it locked,
 * and unlocks it at the end.
 */
class ResendCountDownTimer extends CountDownTimer {
    final CheckPhoneNumberDialog dialog;

    ResendCountDownTimer(CheckPhoneNumberDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        dialog.getCheckCodeTextView.setClickable(false);
        dialog.getCheckCodeTextView.setEnabled(false);
        dialog.getCheckCodeTextView.setTextColor(Color.rgb(127, 137, 144));
        // Whole seconds left, truncated: 59,400 ms shows 59 followed by the suffix string.
        dialog.getCheckCodeTextView.setText(millisUntilFinished / 1000
                + dialog.getContext().getString(R.string.my_doctor_verify_suffix));
    }

    @Override
    public void onFinish() {
        dialog.getCheckCodeTextView.setText(R.string.my_doctor_verify_get);
        dialog.getCheckCodeTextView.setClickable(true);
        dialog.getCheckCodeTextView.setEnabled(true);
        dialog.getCheckCodeTextView.setTextColor(Color.rgb(0x3b, 0x9c, 0xf0));
    }
}
