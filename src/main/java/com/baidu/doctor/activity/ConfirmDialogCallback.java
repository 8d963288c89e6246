/*
 * Acts on the answer to the leave-editor confirmation: a true result exits the editor, a false
 * result just closes the dialog and keeps editing.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonConfirmDialog;

class ConfirmDialogCallback implements CommonConfirmDialog.OnConfirmListener {

    final PatientEduInputActivity activity;

    final CommonConfirmDialog dialog;

    ConfirmDialogCallback(PatientEduInputActivity activity, CommonConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            // 放弃编辑
            activity.exitToPreviousPage();
        } else {
            // 取消
            dialog.dismiss();
        }
    }
}
