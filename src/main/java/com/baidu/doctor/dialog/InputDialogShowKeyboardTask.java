/*
 * Runnable that gets the input method manager from the application context and asks it to show the
 * soft keyboard for the InputDialog's inputEdit field, with no flags.
 */
package com.baidu.doctor.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class InputDialogShowKeyboardTask implements Runnable {
	final InputDialog dialog;

	InputDialogShowKeyboardTask(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) dialog.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(dialog.inputEdit, 0);
	}
}
