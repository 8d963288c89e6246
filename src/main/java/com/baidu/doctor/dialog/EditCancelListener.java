/*
 * Cancels CommonEditDialog by reporting false with an empty string, then dismissing; the dialog's
 * listener must be set before a tap.
 */
package com.baidu.doctor.dialog;

import android.view.View;

class EditCancelListener implements View.OnClickListener {
    final CommonEditDialog dialog;

    EditCancelListener(CommonEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onResult(false, "");
        dialog.dismiss();
    }
}
