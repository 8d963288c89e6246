package com.baidu.doctor.activity;

import android.view.View;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.baidu.doctordatasdk.extramodel.PatientListCell;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Loads the patient tab's list from the server on a pull either way (and on setRefreshing). The
 * whole list is asked for (page 0, no page size, as the patient-list sync does), since the answer
 * also replaces the local patient table.
 */
class PatientRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>,
        ApiRequest.ResultCallback<PatientListCell> {
    final TabPatientActivity activity;

    PatientRefreshListener(TabPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        PatientGroupApi.cookieHeaders().queryPatientList(TabPatientActivity.TAG, 0, -1, this);
    }

    @Override
    public void onSuccess(PatientListCell data) {
        activity.patients.clear();
        if (data.getList() != null) {
            activity.patients.addAll(data.getList());
        }
        activity.adapter.notifyDataSetChanged();
        activity.noPatientLayout.setVisibility(activity.patients.isEmpty() ? View.VISIBLE : View.GONE);
        finishLoading();
    }

    @Override
    public void onError(int status, Object statusInfo) {
        if (status == 1 && statusInfo != null) {
            ToastUtil.getInstance().show(statusInfo.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.fresh_patient_fail);
        }
        finishLoading();
    }

    private void finishLoading() {
        activity.listView.onRefreshComplete();
        activity.dismissLoadingOnDestroy();
    }
}
