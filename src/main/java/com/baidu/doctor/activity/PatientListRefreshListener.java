/*
 * Starts a patient list refresh through PatientListRepository whenever the user pulls the list,
 * passing true to refreshPatients. PatientListRefreshCallback applies the result.
 */
package com.baidu.doctor.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PatientListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PatientCellActivity activity;

    PatientListRefreshListener(PatientCellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        com.baidu.doctor.utils.PatientListRepository.getInstance().refreshPatients(true, new PatientListRefreshCallback(this));
    }
}
