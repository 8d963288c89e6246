/*
 * Shows the doctor's evaluations in a pull-to-refresh list, first filled from the local database,
 * then reloaded from the server. Each pull starts a LoadPageTask: pull-down asks for page 1, and
 * pull-up asks for the page after pageBean's current one. The request goes to ListRequestManager
 * under TAG12, and EvaluationListCallback receives the result. Tapping a row opens a detail screen
 * for a result. When that screen reports a changed reply, the list refreshes. onDestroy cancels
 * every request still tagged TAG12.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.EvaluationListAdapter;
import com.baidu.doctor.utils.DauReportManager;
import com.baidu.doctordatasdk.api.ListRequestManager;
import com.baidu.doctordatasdk.db.EvaluationDbHelper;
import com.baidu.doctordatasdk.dao.Evaluation;
import com.baidu.doctordatasdk.extramodel.PageBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class EvaluationActivity extends BaseTitleActivity implements EvaluationListAdapter.onClickShowEvaluationDetailActivity,EvaluationListAdapter.onClickShowHelpEvaluation {

    /**
     * The same list object is handed to the adapter, so the adapter and this field share one list.
     */
    private List<Evaluation> evaluations;
    /**
     * Tracks the current page and the page size that LoadPageTask uses to build each request.
     */
    PageBean pageBean;
    /**
     * Used as the cancel tag for every list request this screen makes.
     */
    static final String TAG12 = EvaluationActivity.class.getSimpleName();

    PullToRefreshListView listView;
    EvaluationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_evaluation2);
        initViews();

        // A launch from a push carries push_launch equal to 9999. A missing extra reads as -1, so
        // no push DAU is reported for it.
        if(getIntent()!=null && getIntent().getIntExtra("push_launch", -1)== 9999){
            // 统计Push启动的Dau
            DauReportManager.getInstance().reportDau(DauReportManager.DauType.PUSH);
        }

        setNetworkStatusMode(1);
        pageBean = new PageBean();

        listView = ((PullToRefreshListView) findViewById(R.id.evaList));
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        // updateEmptyState may later narrow this mode.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new RefreshListener());
        // Cached rows are shown at once, before any server response arrives.
        evaluations = EvaluationDbHelper.getInstance().loadAllOrdered();
        adapter = new EvaluationListAdapter(EvaluationActivity.this, evaluations);
        listView.setAdapter(adapter);

        // Shows the list's refresh header and asks the server for page 1.
        refreshList();
    }

    @Override
    protected void onDestroy() {

        // Runs before super.onDestroy so that no list request started here is left running after
        // the screen is gone.
        ListRequestManager.getInstance().cancelRequests(TAG12);
        super.onDestroy();

    }

    public void refreshList(){
        listView.setRefreshing(false);
    }

    /** With no evaluation the list holds only the placeholder row, so only pull-down is left. */
    final void updateEmptyState() {
        // This only narrows the mode to pull-down. Nothing in this class sets it back to BOTH.
        if (adapter.getItem(0) == null) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private void initViews() {
        setTitle(R.string.home_tab_item_evaluation_page);
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new EvaluationSubmitClickListener(this));
    }

    @Override
    public void showHelp() {
        Intent intent2 = new Intent(EvaluationActivity.this , TabShowHelpActivity.class);
        intent2.putExtra("from",2); //2 : EvaluationActivity
        startActivity(intent2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The detail screen always returns an Intent with extras holding BtnReplyChange. Only true
        // reloads the list.
        if (intent != null && intent.getExtras().getBoolean("BtnReplyChange", false)) {
            // 医生回复成功，刷新界面
            refreshList();
        }
    }

    @Override
    public void showEvaluationDetail(long evaRawId, boolean standard, Class<?> evaluationDetailClass) {
        // The adapter chooses the detail class. OpenReply carries the adapter's standard flag.
        Intent intent = new Intent(EvaluationActivity.this,evaluationDetailClass);
        intent.putExtra("EvaRawId", evaRawId); // 传递评价的 rawId，便于查询评价数据。
        intent.putExtra("OpenReply", standard);
        // onActivityResult never checks this request code. Any returned result with BtnReplyChange
        // true triggers a refresh.
        startActivityForResult(intent, 9999);
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    final void exitActivity(){
        // With no extras, from is 0. With extras but no "tab" key, from is 9999. Only a tab value
        // of 4 also sends the broadcast.
        final int from = getIntent().getExtras() == null ? 0 : getIntent().getExtras().getInt("tab",9999);
        if(from == 4){
            finish();
            sendBroadcast(new Intent("com.baidu.doctor.push.evalue"));
        }else{
            finish();
        }

    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //  数据加载
    //////////////////////////////////////////////////////////////////////////////////////////

    class LoadPageTask extends AsyncTask<Void, Void, Void> {
        final EvaluationActivity activity = EvaluationActivity.this;
        /**
         * false reloads page 1, and true loads the page after the current one.
         */
        boolean loadNextPage = false;

        public LoadPageTask(boolean nextPage) {
            this.loadNextPage = nextPage;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Waits 150 ms before requesting. An interruption is ignored and the request still
                // goes out.
                Thread.sleep(150);
            } catch (InterruptedException e) {

            }

            // Example: if pageBean's current page is 2, a pull-up asks for page 3, while a
            // pull-down always asks for page 1.
            int loadPageIndex = 1;
            if (loadNextPage) {
                loadPageIndex = pageBean.getCurrentPage() + 1;
            }

            // The callback gets this task, so the response can be tied back to the task that asked
            // for it.
            ListRequestManager.getInstance().loadEvaluationList(TAG12, loadPageIndex, pageBean.getPageSize(),
                    new EvaluationListCallback(this));
            return null;
        }


    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // Each pull builds a new task, because an AsyncTask instance can be executed only
            // once.
            new LoadPageTask(false).execute();
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            new LoadPageTask(true).execute();
        }

    }

}
