/*
 * Handles the floating dialog's two buttons. The image opens a web view with the title and link
 * saved under the setting_float keys. Close shows the dialog, records in ObjectCacheManager that
 * it was shown, and calls recordFloatTime.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.dialog.FloatingDialog;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.ObjectCacheManager;

class FloatingDialogListener implements FloatingDialog.OnFloatingClickListener {

    final BaseTitleActivity activity;

    FloatingDialogListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick() {
        String mTitle = AppPreferences.getInstance().getString2("setting_float_title", "");
        String mLink = AppPreferences.getInstance().getString2("setting_float_link", "");
        BaseWebviewActivity.startWebview(activity, "", mTitle, mLink);
    }

    @Override
    public void onCloseClick() {
        // Nothing happens once the activity is finishing or has no dialog.
        if (!activity.isFinishing() && activity.mFloatingDialog != null) {
            activity.mFloatingDialog.show();
            ObjectCacheManager.getInstance().put("FloatingDialogShow", true);
            activity.recordFloatTime();
        }
    }
}
