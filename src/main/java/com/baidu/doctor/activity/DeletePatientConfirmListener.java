/*
 * Acts on the delete dialog built by PatientCellLongClickListener. Cancel only dismisses the
 * dialog. Confirm dismisses it, shows a loading indicator and sends a request for the cell's
 * patient id, and DeletePatientCallback later ends the loading and updates the list.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.baidu.doctordatasdk.dao.PatientCell;

class DeletePatientConfirmListener implements CommonConfirmDialog.OnConfirmListener {

    final PatientCellLongClickListener listener;

    final CommonConfirmDialog dialog;
    final PatientCell cell;
    /**
     * This is the raw list view position, headers included; DeletePatientCallback subtracts the
     * header count itself.
     */
    final int position;

    DeletePatientConfirmListener(PatientCellLongClickListener listener, CommonConfirmDialog dialog, PatientCell cell, int position) {
        this.listener = listener;
        this.dialog = dialog;
        this.cell = cell;
        this.position = position;
    }

    @Override
    public void onResult(boolean ok) {
        if (!ok) {
            dialog.dismiss();
            return;
        }

        dialog.dismiss();

        String deletePatient = "deletePatient";
        listener.activity.showLoading(listener.activity.getString(R.string.progress_loading));
        PatientGroupApi.cookieHeaders().checkPatientInGroup(deletePatient, cell.getPatientId(), new DeletePatientCallback(this));
    }
}
