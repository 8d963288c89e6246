/*
 * Starts the delete flow on a long press in PatientCellActivity's list. It finds the pressed cell,
 * then shows a confirm dialog titled with the patient's name, and the dialog's
 * DeletePatientConfirmListener carries the cell and position.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctordatasdk.dao.PatientCell;

class PatientCellLongClickListener implements AdapterView.OnItemLongClickListener {
    final PatientCellActivity activity;

    PatientCellLongClickListener(PatientCellActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

        int headerCount = ((ListView) activity.listView.getRefreshableView()).getHeaderViewsCount();
        // Header rows are included in the list view's positions, so they are subtracted to get the
        // adapter index.
        int index = position - headerCount;

        final PatientCell cell = activity.cellAdapter.getCell(index);
        if (cell == null) {
            // Returning false leaves the long press unconsumed, so no dialog appears when there is
            // no cell.
            return false;
        }

        CommonConfirmDialog dialog = new CommonConfirmDialog(activity);
        dialog.setTitle(activity.getString(R.string.deletePatient, cell.getName()));
        dialog.setCancelText(activity.getString(R.string.cancel));
        dialog.setOkText(activity.getString(R.string.ok));
        dialog.setListener(new DeletePatientConfirmListener(this, dialog, cell, position));

        dialog.show();

        return true;
    }
}
