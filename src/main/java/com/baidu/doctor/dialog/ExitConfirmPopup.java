/*
 * Builds the exit confirmation popup from the popup_window_exit array: a red button from its first
 * entry and a white one from its second. ExitConfirmListener handles clicks, and setupViews shows
 * the popup.
 */
package com.baidu.doctor.dialog;

import android.content.Context;

import com.baidu.doctor.R;
import com.baidu.doctor.views.CommonStyleButton;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExitConfirmPopup {
	static final String TAG = ExitConfirmPopup.class.getSimpleName();
	BottomButtonPopup popup = null;
	
	public ExitConfirmPopup(final Context context) {
		String[] btnStrings = context.getResources().getStringArray(R.array.popup_window_exit);
		// LinkedHashMap keeps array order; two equal strings would merge into one button, and
		// fewer than two entries would throw.
		Map<String, CommonStyleButton.BtnStyle> buttons = new LinkedHashMap<>();
		buttons.put(btnStrings[0], CommonStyleButton.BtnStyle.Red_Large_Btn);
		buttons.put(btnStrings[1], CommonStyleButton.BtnStyle.White_Large_Btn);
		popup = new BottomButtonPopup(context);
		popup.addButtons(buttons);
		popup.setListener(new ExitConfirmListener(this, context));
	}
	
	public void setupViews() {
		popup.show();
	}
}
