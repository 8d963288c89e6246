/*
 * Logs each edit of the evaluation input bar. It enables the submit button only while the text
 * holds something besides whitespace, and warns once the text reaches 100 characters.
 */
package com.baidu.doctor.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.log.Logger;

class EvaluationTextWatcher implements TextWatcher {
	final EvaluationInputBar inputBar;

	EvaluationTextWatcher(EvaluationInputBar inputBar) {
		this.inputBar = inputBar;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Logger.debug("EvaluationInputBar", "afterTextChanged");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		Logger.debug("EvaluationInputBar", String.format("beforeTextChanged %s, %s, %s, %s", s, start, count, after));
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.debug("EvaluationInputBar", String.format("onTextChanged %s, %s, %s, %s", s, start, before, count));
		
		// For example, "  " trims to length 0 and disables the button, while " a" enables it.
		if (s.toString().trim().length() == 0) {
			this.inputBar.submitButton.setEnabled(false);
		} else {
			this.inputBar.submitButton.setEnabled(true);
		}

		// This uses the untrimmed length, so the warning appears again on every change while the
		// text stays at 100 or more characters.
		if (s.length() >= 100) {
			ToastUtil.getInstance().show("回复内容请不要超过100字！");
		}
	}
}
