/*
 * Lists the doctors the user has invited, in a pull-to-refresh list that can be pulled down to
 * reload and pulled up for the next page. Each pull starts a LoadInvitationTask. The task waits
 * briefly on a worker thread and then asks DoctorDataManager for one page, taking the page number
 * and size from pageBean; InvitationLoadCallback receives the answer. The list, adapter, page
 * counters and tip view are package-visible fields. onCreate starts the first load through
 * startRefreshing, and onDestroy cancels outstanding requests by TAG.
 */
package com.baidu.doctor.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.MyInvitationListAdapter;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.extramodel.MyInvitationCell;
import com.baidu.doctordatasdk.extramodel.PageBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请医生界面
 */
public class MyInvitationActivity extends BaseTitleActivity {

    /**
     * Tags every list request so that onDestroy can cancel them all together.
     */
    static final String TAG = MyInvitationActivity.class.getSimpleName();

    PullToRefreshListView listView;
    TextView tipView;
    List<MyInvitationCell> invitationList;
    MyInvitationListAdapter adapter;

    /**
     * Neither counter changes in this class; totalPageCount is what hasRewardRight tests.
     */
    int currentPageIndex = 0;
    int totalPageCount = 0;
    /**
     * Created in onCreate before initListView, because the load task reads the page number and
     * page size from it.
     */
    PageBean pageBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_invitate_doctor);
        pageBean = new PageBean();
        initTitleBar();
        initListView();
    }

    /*
     * 初始化titlebar
     */
    private void initTitleBar() {
        setTitleText(getResources().getString(
                R.string.my_invitation_title));
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new InvitationCloseClickListener(this));
        setRightButtonText(getResources().getString(R.string.my_invitation_right));
        getRightTextButton().setOnClickListener(new InvitationRewardClickListener(this));
    }

    /*
     * init list view
     */
    private void initListView() {
        tipView = (TextView) findViewById(R.id.my_invitate_tip);
        listView = (PullToRefreshListView) findViewById(R.id.invitateListView);
        // BOTH turns on pull-down refresh and pull-up loading, which reach the two RefreshListener
        // callbacks.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new RefreshListener());
        ((ListView) listView.getRefreshableView()).addHeaderView(createHeaderView());
        invitationList = new ArrayList<MyInvitationCell>();
        adapter = new MyInvitationListAdapter(this, invitationList);
        listView.setAdapter(adapter);
        startRefreshing();
    }


    @SuppressLint("InflateParams")
    private View createHeaderView(){
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null parent drops the layout params of the item layout's root; the
        // annotation silences the lint warning about this.
        return inflater.inflate(R.layout.item_my_invitate_doctor_title, null);
    }

    /**
     * The reward records open only once a reward has been paid for an invited doctor.
     */
    boolean hasRewardRight() {
        return totalPageCount > 0;
    }

    /**
     * 开始刷新列表
     */
    public void startRefreshing() {
        // The list is put into its refreshing state without scrolling to it, and the refresh
        // listener then starts the load.
        listView.setRefreshing(false);
    }

    /**
     * 加载邀请列表
     */
    class LoadInvitationTask extends AsyncTask<Void, Void, Void> {
        final MyInvitationActivity outer = MyInvitationActivity.this;
        boolean isLoadMore = false;

        public LoadInvitationTask(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
        }

        /**
         * Runs on a worker thread. An interrupted sleep is only logged, and the request is still
         * sent.
         */
        protected Void doInBackground(Void... params) {
            try {
                // 延时100毫秒
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A refresh always asks for page 1, while load-more asks for pageBean's current page
            // plus one; for example, current page 2 requests page 3.
            int currentPage = 1;
            if (isLoadMore) {
                currentPage = pageBean.getCurrentPage() + 1;
            } 
            DoctorDataManager.getInstance().requestInvitationList(TAG, currentPage,
                    pageBean.getPageSize(), new InvitationLoadCallback(this));

            return null;
        }
    }

    /*
     * 下拉刷新、上拉加载监听类
     */
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The current date and time, abbreviated, become the list's last-updated label before
            // the reload from page 1.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            new LoadInvitationTask(false).execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up keeps the existing label and loads the following page.
            new LoadInvitationTask(true).execute();
        }
    }


    @Override
    protected void onDestroy() {
        DoctorDataManager.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }
}
