package com.baidu.doctor.dialog;

import android.view.View;

/**
 * Cancels CommonRecordConfirmDialog by reporting false with null text, then dismissing; the
 * dialog's listener must be set before a tap.
 */
class RecordCancelListener implements View.OnClickListener {
    final CommonRecordConfirmDialog dialog;

    RecordCancelListener(CommonRecordConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.listener.onResult(false, null);
        dialog.dismiss();
    }
}
