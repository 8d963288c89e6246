/*
 * Keyboard action posted by KeyboardUtils.showOrHideKeyboardDelayed: when run, it forcibly shows
 * the keyboard for targetView or hides it using that view's current window token, with all values
 * captured at construction.
 */
package com.baidu.doctor.utils;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {

    final boolean show;

    final InputMethodManager inputManager;

    final View targetView;

    ShowKeyboardTask(boolean show, InputMethodManager inputManager, View targetView) {
        this.show = show;
        this.inputManager = inputManager;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        if (show) {
            inputManager.showSoftInput(targetView, InputMethodManager.SHOW_FORCED);
        } else {
            inputManager.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
        }
    }
}
