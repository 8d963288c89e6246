/*
 * Handles the back button of a web page screen: hides the soft keyboard if it is up, finishes the
 * activity, and restarts the app at its splash screen when the page was opened from one of two
 * shortcut paths.
 */
package com.baidu.doctor.activity.webview;

import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.utils.KeyboardUtils;
import com.baidu.doctor.utils.PassportManager;

class BackButtonListener implements View.OnClickListener {

    final BaseWebviewActivity activity;

    BackButtonListener(BaseWebviewActivity webviewActivity) {
        activity = webviewActivity;
    }

    @Override
    public void onClick(View v) {
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.showOrHideKeyboardDelayed(v, false);
        }
        activity.finish();
        // The isEmpty checks keep a null path away from equals, and the restart still runs after
        // finish because finish does not stop this method.
        if (!TextUtils.isEmpty(activity.path) && activity.path.equals("literature_shortcut")
                || !TextUtils.isEmpty(activity.path) && activity.path.equals("medicine_shortcut")) {
            PassportManager.getInstance().restartToSplash(activity, "shutcut");
        }
    }

}
