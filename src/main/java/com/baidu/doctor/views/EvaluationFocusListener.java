/*
 * Shows the soft keyboard for the input bar's view when that view gains focus, and hides the input
 * through the bar when focus leaves.
 */
package com.baidu.doctor.views;

import android.view.View;

import com.baidu.doctordatasdk.log.Logger;

class EvaluationFocusListener implements View.OnFocusChangeListener {
	final EvaluationInputBar inputBar;

	EvaluationFocusListener(EvaluationInputBar inputBar) {
		this.inputBar = inputBar;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			Logger.debug("EvaluationInputBar", "Got Focus");
			this.inputBar.inputMethodManager.showSoftInput(v, 0);
		} else {
			Logger.debug("EvaluationInputBar", "Lost Focus");
			this.inputBar.hideInput();
		}
	}
}
