/*
 * Shows the doctor's evaluations in a pull-to-refresh list that can be pulled from both ends. The
 * list is filled first from the local store, newest evaluation first, and then refresh starts an
 * EvaluationLoadTask. Requests tagged with TAG are cancelled in onStop.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.EvaluationRequestManager;
import com.baidu.doctordatasdk.greendao.Evaluation;
import com.baidu.doctordatasdk.greendao.business.EvaluationBusiness;
import com.baidu.doctordatasdk.greendao.extramodel.PageBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class EvaluationActivity2 extends BaseActivity {
    static final String TAG = EvaluationActivity2.class.getCanonicalName();

    PullToRefreshListView listView;

    com.baidu.doctor.adapter.EvaluationListAdapter adapter;
    private List<Evaluation> evaluations;

    PageBean pageBean;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        isTabPage = true;
        setContentView(R.layout.layout_evaluation2);
        setTitle(R.string.home_tab_item_evaluation_page);
        setPageMode(1);
        pageBean = new PageBean();
        listView = (PullToRefreshListView) findViewById(R.id.evaList);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new EvaluationRefreshListener(this));
        // Locally stored evaluations appear at once, before any network result arrives.
        evaluations = EvaluationBusiness.getInstance().loadAllOrderByEvaluationTimeDesc();
        adapter = new com.baidu.doctor.adapter.EvaluationListAdapter(this, evaluations);
        listView.setAdapter(adapter);
        refresh();
    }

    public void refresh() {
        // Puts the list into its refreshing state before the load task starts, so the user sees
        // progress.
        listView.setRefreshing(false);
        new EvaluationLoadTask(this, false).execute();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EvaluationRequestManager.getInstance().cancel(TAG);
    }

}
