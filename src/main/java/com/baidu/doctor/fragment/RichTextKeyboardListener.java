/*
 * Reacts to the soft keyboard in the rich text editor. When it shows, the bottom panel appears and
 * the title field is hidden if the content web view holds focus; when it hides, the panel goes
 * invisible and the title comes back.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.utils.KeyboardUtils;
import com.baidu.doctordatasdk.log.Logger;

class RichTextKeyboardListener implements KeyboardUtils.KeyboardCallback {

    final RichTextFragment fragment;

    RichTextKeyboardListener(RichTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardShown() {
        fragment.bottomPanel.setVisibility(View.VISIBLE);
        Logger.debug("devy", "onKeyBoardShow");
        Logger.debug("devy", "mEtTitle.hasFocus " + fragment.titleEdit.hasFocus());
        Logger.debug("devy", "mEtTitle.isFocused " + fragment.titleEdit.isFocused());
        Logger.debug("devy", fragment.contentWebView.hasFocus() + "");
        Logger.debug("devy", fragment.contentWebView.isFocused() + "");


        // Only web view focus hides the title; with the title itself focused it stays visible for
        // typing.
        if (fragment.contentWebView.isFocused()) {
            fragment.titleEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onKeyboardHidden() {
        // INVISIBLE keeps the panel's space in the layout, unlike the GONE used for the title.
        fragment.bottomPanel.setVisibility(View.INVISIBLE);
        fragment.titleEdit.setVisibility(View.VISIBLE);
    }
}
