/*
 * Click listener for the stop-work dialog. OK passes the trimmed reason to the listener's
 * onConfirm and Cancel calls onCancel. Neither closes the dialog, and with no listener nothing
 * happens.
 */
package com.baidu.doctor.dialog;

import android.view.View;

import com.baidu.doctor.R;

class StopWorkTimeClickListener implements View.OnClickListener {
	final StopWorkTimeDialog dialog;
	
	StopWorkTimeClickListener(final StopWorkTimeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOK:
			if (dialog.listener != null) {
				String text = dialog.reasonEdit.getText().toString().trim();
				dialog.listener.onConfirm(text);
			}
			break;
		case R.id.btnCancel:
			if (dialog.listener != null) {
				dialog.listener.onCancel();
			}
			break;
		default:
			break;
		}
	}
}
