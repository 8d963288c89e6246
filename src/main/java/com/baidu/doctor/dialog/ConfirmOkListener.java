/*
 * OK handler of CommonConfirmDialog: it reports true to the dialog's listener when one is set,
 * then always dismisses the dialog.
 */
package com.baidu.doctor.dialog;

import android.view.View;

class ConfirmOkListener implements View.OnClickListener {
    final CommonConfirmDialog dialog;

    ConfirmOkListener(CommonConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onResult(true);
        }
        dialog.dismiss();
    }
}
