package com.baidu.doctor.activity;

import android.os.AsyncTask;

import com.baidu.doctordatasdk.api.ListRequestManager;

/**
 * Asks the server for one evaluation page of EvaluationActivity2 under its TAG: page 1, or the page
 * after the current one. EvaluationListCallback saves the page and refreshes the list.
 */
class EvaluationLoadTask extends AsyncTask<Void, Void, Void> {
    final EvaluationActivity2 activity;
    final boolean loadNextPage;

    EvaluationLoadTask(EvaluationActivity2 activity, boolean nextPage) {
        this.activity = activity;
        this.loadNextPage = nextPage;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int loadPageIndex = loadNextPage ? activity.pageBean.getCurrentPage() + 1 : 1;
        ListRequestManager.getInstance().loadEvaluationList(EvaluationActivity2.TAG, loadPageIndex,
                activity.pageBean.getPageSize(), new EvaluationListCallback(activity, activity.listView,
                        activity.adapter, activity.pageBean, loadNextPage));
        return null;
    }
}
