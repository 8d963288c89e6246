/*
 * Acts on the delete-patient confirmation. Either answer dismisses the dialog. On confirm, it
 * shows loading and calls PatientGroupApi's checkPatientInGroup with the action name deletePatient
 * and the cell's patient id. PatientDeleteCallback handles the outcome and dismisses the loading
 * indicator.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.baidu.doctordatasdk.dao.PatientCell;

/**
 * 删除病人
 */
class PatientDeleteConfirmListener implements CommonConfirmDialog.OnConfirmListener {
    final PatientSettingActivity activity;
    final CommonConfirmDialog dialog;
    final PatientCell cell;

    PatientDeleteConfirmListener(PatientSettingActivity activity, CommonConfirmDialog dialog, PatientCell cell) {
        this.activity = activity;
        this.dialog = dialog;
        this.cell = cell;
    }

    @Override
    public void onResult(boolean isConfirmed) {
        if (isConfirmed) {
            dialog.dismiss();
            activity.showLoading(activity.getString(R.string.progress_loading));
            PatientGroupApi.cookieHeaders().checkPatientInGroup(
                    "deletePatient", cell.getPatientId(), new PatientDeleteCallback(this));
        } else {
            dialog.dismiss();
        }
    }
}
