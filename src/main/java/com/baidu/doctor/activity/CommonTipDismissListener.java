/*
 * Tip-dialog click listener that dismisses the CommonTipDialog it was built with when the tip is
 * clicked.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonTipDialog;

class CommonTipDismissListener implements CommonTipDialog.OnTipClickListener {

    final MyActivity activity;

    final CommonTipDialog dialog;

    CommonTipDismissListener(MyActivity activity, CommonTipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }

}
