/*
 * Applies a finished pull-to-refresh to PatientCellActivity. The cells are reloaded from the local
 * table and filtered by the adapter's usage. The list is then redrawn and the refresh indicator
 * stopped.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.adapter.PatientCellAdapter;
import com.baidu.doctor.utils.PatientListRepository;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.dao.PatientCell;

import java.util.List;

class PatientListRefreshCallback implements PatientListRepository.RefreshCallback {
    final PatientListRefreshListener listener;

    PatientListRefreshCallback(PatientListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefreshed() {
        List<PatientCell> cells = PatientCellDbHelper.getInstance().loadAll();
        if (listener.activity.usage == PatientCellAdapter.Usage.AddPatient) {
            // In AddPatient use, patients already held by the activity are removed from the
            // reloaded cells; removeAll matches them through PatientCell equals.
            cells.removeAll(listener.activity.patients);
            listener.activity.cellAdapter.setCells(cells);
        } else if (listener.activity.usage == PatientCellAdapter.Usage.RemovePatient) {
            // RemovePatient use shows only the activity's own patients and ignores the reloaded
            // table.
            listener.activity.cellAdapter.setCells(listener.activity.patients);
        } else {
            listener.activity.cellAdapter.setCells(cells);
        }
        listener.activity.cellAdapter.notifyDataSetChanged();
        listener.activity.listView.onRefreshComplete();
    }
}
