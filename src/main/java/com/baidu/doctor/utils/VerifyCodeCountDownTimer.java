/*
 * Counts down on the verify-code button held statically by VerifyCodeUtil. Each tick writes the
 * remaining seconds plus the suffix, and the button is reset to Green_Ready when time runs out.
 */
package com.baidu.doctor.utils;

import android.os.CountDownTimer;

/**
 * 用于 获取验证码的button倒计时
 */
final class VerifyCodeCountDownTimer extends CountDownTimer {

    final String suffix;

    VerifyCodeCountDownTimer(long millisInFuture, long countDownInterval, String suffix) {
        super(millisInFuture, countDownInterval);
        this.suffix = suffix;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (VerifyCodeUtil.button != null) {
            // Integer division drops the fraction, so 9500 ms shows as "09" plus the suffix.
            String time = String.valueOf(millisUntilFinished / 1000);
            if (time.length() == 1) {
                VerifyCodeUtil.button.setText("0" + time + suffix);
            } else {
                VerifyCodeUtil.button.setText(time + suffix);
            }

        }
    }

    @Override
    public void onFinish() {
        VerifyCodeUtil.updateButtonStatus(VerifyCodeUtil.VerifyCodeBtnStatus.Green_Ready);
    }


}
