/*
 * Builds the save-picture popup from the popup_window_save array: a green button from its first
 * entry and a white one from its second. SavePicPopupListener gets filePath and handles clicks,
 * and showPopup displays it.
 */
package com.baidu.doctor.dialog;

import android.content.Context;

import com.baidu.doctor.R;
import com.baidu.doctor.views.CommonStyleButton;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 二维码图片保存弹出框
 */
public class SavePicPopup {
	BottomButtonPopup popup = null;
	
	public SavePicPopup(final Context context, final String filePath) {
		String[] btnStrings = context.getResources().getStringArray(R.array.popup_window_save);
		// Insertion order is kept, and the array must hold at least two entries.
		Map<String, CommonStyleButton.BtnStyle> buttons = new LinkedHashMap<>();
		buttons.put(btnStrings[0], CommonStyleButton.BtnStyle.Green_Large_Btn);
		buttons.put(btnStrings[1], CommonStyleButton.BtnStyle.White_Large_Btn);
		popup = new BottomButtonPopup(context);
		popup.addButtons(buttons);
		popup.setListener(new SavePicPopupListener(this, filePath, context));
	}
	
	public void showPopup() {
		popup.show();
	}
}
