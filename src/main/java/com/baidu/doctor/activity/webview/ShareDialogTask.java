/*
 * Main-thread task that tags the share model with the requested share type and opens a
 * SharePopupWindow for it. A null model, such as before any meta-share link has arrived, shows
 * nothing.
 */
package com.baidu.doctor.activity.webview;

import com.baidu.doctor.dialog.SharePopupWindow;
import com.baidu.doctor.models.ShareDataModel;

class ShareDialogTask implements Runnable {

    final BaseWebviewActivity activity;

    final ShareDataModel model;
    final String type;

    ShareDialogTask(BaseWebviewActivity activity, ShareDataModel model, String type) {
        this.activity = activity;
        this.model = model;
        this.type = type;
    }

    @Override
    public void run() {
        if (model != null) {
            // Sets the type on the model object it was given, so the activity's shareData keeps
            // this type afterwards.
            model.setShareType(type);
            SharePopupWindow menu = new SharePopupWindow(activity, model);
            menu.toggle();
        }
    }
}
