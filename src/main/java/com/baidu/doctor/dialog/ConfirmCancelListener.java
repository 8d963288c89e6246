/*
 * Cancel handler of CommonConfirmDialog: it reports false to the dialog's listener when one is
 * set, then always dismisses the dialog.
 */
package com.baidu.doctor.dialog;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {
    final CommonConfirmDialog dialog;

    ConfirmCancelListener(CommonConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onResult(false);
        }
        dialog.dismiss();
    }
}
