/*
 * One object is both the pull listener and the request callback for the patient centre list. It
 * keeps the requested page in a field, so the response knows whether to replace or extend the list
 * and which page to record.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.PatientCenterDataManager;
import com.baidu.doctordatasdk.extramodel.PatientCenterDataList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Loads the patient centre's items: a pull down (and setRefreshing) loads the first page afresh, a
 * pull up the next page while the server has more. The bottom send bar shows while there are
 * items.
 */
class PatientCenterRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>,
        ApiRequest.ResultCallback<PatientCenterDataList> {
    final PatientCenterActivity activity;
    /** The page being loaded. */
    private int page;

    PatientCenterRefreshListener(PatientCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        load(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // On the last page no request is sent and the indicator simply stops; with current page 3
        // and more left, page 4 is loaded.
        if (activity.pageBean.hasMore()) {
            load(activity.pageBean.getCurrentPage() + 1);
        } else {
            activity.patientListView.onRefreshComplete();
        }
    }

    private void load(int page) {
        // The page is stored before the request so onSuccess can read it; a newer load overwrites
        // it.
        this.page = page;
        PatientCenterDataManager.getInstance().loadPatientData(PatientCenterActivity.TAG, page,
                activity.pageBean.getPageSize(), this);
    }

    @Override
    public void onSuccess(PatientCenterDataList data) {
        // Page 1 replaces the list, and any later page is appended to it.
        if (page == 1) {
            activity.patientList.clear();
        }
        if (data.getList() != null) {
            activity.patientList.addAll(data.getList());
        }
        // The page recorded is the one that was requested, so the next pull up goes on from it;
        // the total count decides hasMore.
        activity.pageBean.setCurrentPage(page);
        activity.pageBean.setTotalCount(data.getTotalCount());
        activity.patientAdapter.notifyDataSetChanged();
        boolean empty = activity.patientList.isEmpty();
        // An empty list shows the no-patient layout and hides the send bar, and any item reverses
        // both.
        activity.noPatientLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.setBottomViewVisibility(empty ? View.GONE : View.VISIBLE);
        finishLoading();
    }

    @Override
    public void onError(int status, Object statusInfo) {
        // Status 1 with info shows the server's text; anything else shows the generic load
        // failure.
        if (status == 1 && statusInfo != null) {
            ToastUtil.getInstance().show(statusInfo.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.load_fail);
        }
        finishLoading();
    }

    /**
     * Both outcomes call this, so the pull indicator and the loading dialog are always cleared.
     */
    private void finishLoading() {
        activity.patientListView.onRefreshComplete();
        activity.dismissLoadingOnDestroy();
    }
}
