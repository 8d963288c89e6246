package com.baidu.doctor.dialog;

import android.view.View;

/**
 * Confirms CommonRecordConfirmDialog with the trimmed edit text, which may be empty, then
 * dismisses; the listener must be set before a tap.
 */
class RecordOkListener implements View.OnClickListener {
    final CommonRecordConfirmDialog dialog;

    RecordOkListener(CommonRecordConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onResult(true, dialog.editText.getText().toString().trim());
        dialog.dismiss();
    }
}
