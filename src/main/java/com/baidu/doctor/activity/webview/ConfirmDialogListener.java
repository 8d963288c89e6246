/*
 * Answers the unsaved-correction confirm dialog. Confirming goes back in the WebView or finishes
 * the activity, without dismissing the dialog; declining only dismisses it.
 */
package com.baidu.doctor.activity.webview;

import com.baidu.doctor.dialog.CommonConfirmDialog;

class ConfirmDialogListener implements CommonConfirmDialog.OnConfirmListener {

    final BaseWebviewActivity activity;

    final CommonConfirmDialog dialog;

    ConfirmDialogListener(BaseWebviewActivity activity, CommonConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean confirm) {
        if (confirm) {
            activity.goBackOrFinish();
        } else {
            dialog.dismiss();
        }
    }
}
