/*
 * Shows and hides the soft keyboard through the application's InputMethodManager, either at once
 * or 100 ms later on the main handler, and detects keyboard changes from layout.
 * addKeyboardListener attaches a KeyboardHeightListener that compares the visible window height
 * across global layouts and reports the keyboard as shown or hidden when that height changes by
 * more than 100 dp.
 */
package com.baidu.doctor.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctordatasdk.log.Logger;

public class KeyboardUtils {

    public interface KeyboardCallback {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    /**
     * Hiding uses the view's window token, so v must be attached to a window for the hide to take
     * effect; a null v throws here, unlike the delayed variant.
     */
    public static void showOrHideKeyboard(View v, boolean show) {
        InputMethodManager im = (InputMethodManager) DoctorApplication.getInstance().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (show) {
            im.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        } else {
            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * The view and manager are captured now and used only when ShowKeyboardTask runs on the main
     * handler 100 ms later.
     */
    public static void showOrHideKeyboardDelayed(View v, boolean show) {
        if (v == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) DoctorApplication.getInstance().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        DoctorApplication.getInstance().getMainHandler().postDelayed(new ShowKeyboardTask(show, inputManager, v), 100L);
    }



    public static boolean isKeyboardActive() {
        InputMethodManager imm = (InputMethodManager) DoctorApplication.getInstance().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // With no argument, isActive reports whether any view is the active input target, not
        // whether the keyboard is visible.
        return imm.isActive();
    }



    /**
     * Each call registers a new listener that is never removed here, so calling twice for one view
     * reports every change twice.
     */
    public static void addKeyboardListener(View contentView, KeyboardCallback callback) {
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new KeyboardHeightListener(contentView, callback);
        vto.addOnGlobalLayoutListener(keyboardListener);
    }


    private static class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Starts at 0, so the first layout sees a rise equal to the whole visible height and
         * reports onKeyboardHidden once when that height exceeds 100 dp.
         */
        private int previousHeight;

        private View contentView;

        private KeyboardCallback callback;

        public KeyboardHeightListener(View contentView, KeyboardCallback callback) {
            this.contentView = contentView;
            this.callback = callback;
        }


        @Override
        public void onGlobalLayout() {
            int usedHeight = getUsedHeight();
            Logger.debug("jdoe", "onGlobalLayout , mPerviousHeight = " + previousHeight + " , usedHeight = " + usedHeight);

            // Example: if 100 dp is 300 px, a drop from 1800 to 1000 px (800 px) counts as shown;
            // a 200 px change only updates previousHeight.
            if (usedHeight != previousHeight) {
                if (previousHeight - usedHeight > ScreenUtils.dpToPx(100.0F)) {
                    // 键盘弹出
                    callback.onKeyboardShown();
                } else if (usedHeight - previousHeight > ScreenUtils.dpToPx(100.0F)) {
                    // 键盘隐藏
                    callback.onKeyboardHidden();
                }
                // Updated on every change, even below the threshold, so the next comparison is
                // against the last layout rather than the last keyboard state.
                previousHeight = usedHeight;
            }

        }

        private int getUsedHeight() {
            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            // Visible window frame height in pixels; it shrinks when the keyboard covers part of
            // the window.
            return rect.bottom - rect.top;  //可视区域高度
        }
    }
}
