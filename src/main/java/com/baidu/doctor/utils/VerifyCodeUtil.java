/*
 * Drives one verification-code button through three states kept in static fields: not ready, ready
 * to tap, and counting down after a request. bindButton must come first, since updateButtonStatus
 * does nothing while no button is held. reset returns the button to the not-ready state, stops any
 * countdown and drops all references.
 */
package com.baidu.doctor.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.widget.Button;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;

public class VerifyCodeUtil {

	public enum VerifyCodeBtnStatus {
		Gray_UnReady, Green_Ready, Gray_Count
	}

	public static TextWatcher textWatcher;
	public static CountDownTimer countDownTimer;
	public static Button button;

	public static void bindButton(Button button) {
		VerifyCodeUtil.button = button;
		updateButtonStatus(VerifyCodeUtil.VerifyCodeBtnStatus.Gray_UnReady);

		// A new PhoneNumberWatcher is created on each bind and stored in textWatcher.
		textWatcher = new PhoneNumberWatcher();
	}
	
	/**
	 * Both non-counting states cancel a running countdown and restore the get-code text, while
	 * Gray_Count does not set the text here.
	 */
	public static void updateButtonStatus(VerifyCodeBtnStatus status) {
		String countDownStr = DoctorApplication.getInstance().getResources().getString(R.string.my_doctor_verify_get);
		if (button != null) {
			switch (status) {
			case Gray_UnReady:
				button.setClickable(false);
				button.setBackgroundResource(R.drawable.button1_b_60);
				button.setText(countDownStr);
				button.setTextColor(Color.parseColor("#7f8990"));
				cancelCountDown();
				break;
			case Green_Ready:
				button.setClickable(true);
				button.setBackgroundResource(R.drawable.button1_a_60);
				button.setText(countDownStr);
				button.setTextColor(Color.parseColor("#ffffff"));
				cancelCountDown();
				break;
			case Gray_Count:
				button.setClickable(false);
				button.setBackgroundResource(R.drawable.button1_b_60);
				button.setTextColor(Color.parseColor("#7f8990"));
				startCountDown();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A running timer is kept rather than restarted, so a second Gray_Count does not reset the 60
	 * seconds. The timer ticks every second and is given the resend text.
	 */
	private static void startCountDown() {
		String resendStr = DoctorApplication.getInstance().getResources().getString(R.string.my_doctor_verify_suffix);
		if (countDownTimer == null) {
			countDownTimer = new VerifyCodeCountDownTimer(60000, 1000, resendStr);
			countDownTimer.start();
		}
	}

	private static void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;

		}
	}

	public static void reset() {
		// This runs first so that a bound button's countdown is cancelled before the fields are
		// cleared.
		updateButtonStatus(VerifyCodeUtil.VerifyCodeBtnStatus.Gray_UnReady);
		textWatcher = null;
		countDownTimer = null;
		button = null;


	}
	
}
