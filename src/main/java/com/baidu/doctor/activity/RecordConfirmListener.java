/*
 * Stores the string id chosen in the record confirm dialog as the certification activity's
 * sourceCode; a negative result keeps the previous sourceCode.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonRecordConfirmDialog;

/**
 * 记录确认对话框的结果处理
 *
 */
class RecordConfirmListener implements CommonRecordConfirmDialog.OnRecordConfirmListener {

    final DoctorCertActivity activity;

    RecordConfirmListener(DoctorCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, String stringId) {
        if (result) {
            activity.sourceCode = stringId;
        }
    }
}
