/*
 * Listener for the stop-work-time dialog: a confirm passes the dialog's toast text and the stored
 * date to the activity, and a cancel dismisses the dialog.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.StopWorkTimeDialog;

class WorkTimeDialogCallbackHandler implements StopWorkTimeDialog.StopWorkTimeListener {
    final WorkTimeToastCallback parent;

    WorkTimeDialogCallbackHandler(WorkTimeToastCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(String toast) {
        parent.activity.handleStopDialogConfirm(parent.date, toast);
    }

    @Override
    public void onCancel() {
        parent.activity.dismissStopDialog();
    }
}
