/*
 * Tip dialog click handler that dismisses the activity's common tip dialog, and does nothing when
 * that dialog is null.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonTipDialog;

class TipDialogDismissListener implements CommonTipDialog.OnTipClickListener {

    final BaseTitleActivity activity;

    TipDialogDismissListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.mCommonTipDialog != null) {
            activity.mCommonTipDialog.dismiss();
        }
    }
}
