package com.baidu.doctor.dialog;

import android.view.View;

/**
 * OK handler of CommonTipDialog: it calls the dialog's listener when one is set, then always
 * dismisses the dialog.
 */
class TipOkListener implements View.OnClickListener {
    final CommonTipDialog dialog;

    TipOkListener(CommonTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onClick();
        }
        dialog.dismiss();
    }
}
