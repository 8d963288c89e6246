package com.baidu.doctor.activity;

import android.os.CountDownTimer;

import com.baidu.doctor.R;

/**
 * Counts the seconds until the code may be asked for again on the code button, then offers the
 * button again.
 */
class CodeCountDownTimer extends CountDownTimer {
    final MyInfoEditPhoneActivity activity;

    CodeCountDownTimer(MyInfoEditPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getCodeButton.setText(millisUntilFinished / 1000
                + activity.getString(R.string.my_doctor_verify_suffix));
    }

    @Override
    public void onFinish() {
        activity.updateGetCodeButton(true);
    }
}
