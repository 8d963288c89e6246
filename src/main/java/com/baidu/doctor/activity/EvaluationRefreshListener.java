package com.baidu.doctor.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener of EvaluationActivity2: a pull down reloads page 1 of the evaluations, a pull up
 * loads the page after the current one.
 */
class EvaluationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final EvaluationActivity2 activity;

    EvaluationRefreshListener(EvaluationActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        new EvaluationLoadTask(activity, false).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        new EvaluationLoadTask(activity, true).execute();
    }
}
