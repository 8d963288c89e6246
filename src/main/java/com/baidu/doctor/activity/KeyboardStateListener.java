/*
 * Adjusts the editor layout when KeyboardUtils reports the keyboard opening or closing, showing
 * the bottom panel only while the keyboard is up.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.utils.KeyboardUtils;
import com.baidu.doctordatasdk.log.Logger;

/**
 * 键盘展开、隐藏监听接口
 */
class KeyboardStateListener implements KeyboardUtils.KeyboardCallback {
    final PatientEduInputActivity activity;

    KeyboardStateListener(
            PatientEduInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {
        activity.bottomPanel.setVisibility(View.VISIBLE);
        Logger.debug("edu", "onKeyBoardShow");
        Logger.debug("edu", "mEtTitle.hasFocus " + activity.titleEditText.hasFocus());
        Logger.debug("edu", "mEtTitle.isFocused " + activity.titleEditText.isFocused());
        Logger.debug("edu", "" + activity.contentWebView.hasFocus());
        Logger.debug("edu", "" + activity.contentWebView.isFocused());
        // Matches TitleFocusListener: image upload stays off while the title is being typed.
        if (activity.titleEditText.isFocused()) {
            activity.uploadButton.setEnabled(false);
        }
        if (activity.contentWebView.isFocused()) {
            // With the content web view focused, the header is hidden, as BottomViewFocusListener
            // also does.
            activity.topLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onKeyboardHidden() {
        // On close, the panel is hidden and the header restored whichever view had focus; the
        // upload button is left alone here and re-enabled by TitleFocusListener when the title
        // loses focus.
        activity.bottomPanel.setVisibility(View.GONE);
        activity.topLayout.setVisibility(View.VISIBLE);
    }
}
