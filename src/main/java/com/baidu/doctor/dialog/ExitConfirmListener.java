/*
 * Handles the two buttons of the exit confirmation popup built by ExitConfirmPopup. Index 0
 * unbinds push, logs out and, for a BaseActivity context, restarts at the splash screen. Index 1
 * just closes the popup.
 */
package com.baidu.doctor.dialog;

import android.content.Context;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.BaseActivity;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.PushBindManager;

class ExitConfirmListener implements BottomButtonPopup.ButtonClickCallback {
	final ExitConfirmPopup owner;
	final Context context;
	
	ExitConfirmListener(final ExitConfirmPopup owner, final Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onButtonClick(int index) {
		// Indices other than 0 and 1 are ignored, and index 0 leaves the popup open.
		switch (index) {
		case 0:
			// The user token and cuid are read before logout runs.
			PushBindManager.getInstance().bindPushDevice(Boolean.valueOf(false),
					DoctorApplication.getInstance().getUserToken(), DoctorApplication.getInstance().getCuid(),
					DoctorApplication.getInstance().getResources().getText(R.string.server_bind_id_fail).toString());
			PassportManager.getInstance().logout();
			// Only a BaseActivity context is restarted; any other context stays logged out on the
			// current screen.
			if (context instanceof BaseActivity) {
				PassportManager.getInstance().restartToSplash(context, ExitConfirmPopup.TAG);
			}
			break;
		case 1:
			owner.popup.dismiss();
			break;
		}
	}
}
