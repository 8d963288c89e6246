/*
 * Click listener that dismisses the AlertDialog it was built with; the reject dialog uses it as
 * its cancel button.
 */
package com.baidu.doctor.dialog;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	final AlertDialog dialog;
	
	DismissDialogListener(final AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
