package com.baidu.doctor.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every callback is empty, so attaching this watcher has no effect on the text.
 */
class WorkPhoneTextWatcher implements TextWatcher {
	final WorkPhoneView workPhoneView;

	WorkPhoneTextWatcher(WorkPhoneView workPhoneView) {
		this.workPhoneView = workPhoneView;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
}
