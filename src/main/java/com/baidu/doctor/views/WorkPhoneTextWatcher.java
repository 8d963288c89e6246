package com.baidu.doctor.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the work phone view's listener after any of its fields changed; the text itself is left
 * as typed.
 */
class WorkPhoneTextWatcher implements TextWatcher {
	final WorkPhoneView workPhoneView;

	WorkPhoneTextWatcher(WorkPhoneView workPhoneView) {
		this.workPhoneView = workPhoneView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		workPhoneView.notifyPhoneChanged();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
}
