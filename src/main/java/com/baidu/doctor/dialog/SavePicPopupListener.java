/*
 * Handles the save-picture popup buttons. Index 0 saves the file at filePath, index 1 closes the
 * popup, and other indices do nothing.
 */
package com.baidu.doctor.dialog;

import android.content.Context;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

class SavePicPopupListener implements BottomButtonPopup.ButtonClickCallback {
	final SavePicPopup owner;
	final String filePath;
	final Context context;
	
	SavePicPopupListener(final SavePicPopup owner, final String filePath, final Context context) {
		this.owner = owner;
		this.filePath = filePath;
		this.context = context;
	}

	@Override
	public void onButtonClick(int index) {
		String path = filePath;
		switch (index) {
		case 0:
			StatService.onEvent(context, "keep_qrcode_pic", "default", 1);
			// An empty path shows the failure toast and saves nothing, and a null path would
			// throw. The success toast is shown before Tools.savePicture runs, whatever that call
			// does.
			if (path.equals("")) {
				ToastUtil.getInstance().showRes(R.string.share_save_failure);
			} else {
				ToastUtil.getInstance().showRes(R.string.share_save_success);
				Tools.savePicture(context, path);
			}
			owner.popup.dismiss();
			break;
		case 1:
			owner.popup.dismiss();
			break;
		}
	}
}
