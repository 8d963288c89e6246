/*
 * Home appointment screen with two tabs, unprocessed and awaiting-visit, that share a single
 * pull-to-refresh list and a single adapter. Each tab has its own PageBean with a page size of 10,
 * its own CellData list and its own saved scroll position, indexed 0 and 1. undealSelected records
 * which tab is showing, and the tab switches, the refresh listener and LoadPageTask all read it.
 * LoadPageTask issues the list request and hands it an AppointmentResultCallback. An optional
 * banner is added as a list header before the adapter is set. onDestroy cancels every request
 * tagged with logTag.
 */
package com.baidu.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.AppConfig;
import com.baidu.doctor.R;
import com.baidu.doctor.adapter.AppointmentListAdapter;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.InnerCommonConfigUtil;
import com.baidu.doctor.utils.ObjectCacheManager;
import com.baidu.doctor.views.banner.BannerHelper;
import com.baidu.doctordatasdk.api.AppointmentApi;
import com.baidu.doctordatasdk.api.ListRequestManager;
import com.baidu.doctordatasdk.extramodel.BannerActivityData;
import com.baidu.doctordatasdk.extramodel.CellData;
import com.baidu.doctordatasdk.extramodel.PageBean;
import com.common.util.Tools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-预约页面
 */
public class AppointmentActivity extends BaseTitleActivity implements AppointmentListAdapter.ClickShowHelpAppointment {

    /**
     * 字符串. 类名称.
     */
    final static String logTag = AppointmentActivity.class.getSimpleName();

    /**
     * 预约tab字符串
     */
    final static String[] tabLabels = {"未处理预约 0", "待诊预约 0"};

    private View contentRoot;

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Flags from the base activity: a double back press exits, and the finisher receiver is
        // not used for this screen.
        doubleBackExit = true;

        useFinisherReceiver = false;

        setContentView(R.layout.activity_appointment);

        // The page state and cell lists must exist before setupBanner, because setupBanner calls
        // reloadPage, which reaches showUndealTab and reads cellLists.
        pageBeans = new PageBean[2];
        pageBeans[0] = new PageBean();
        pageBeans[0].setPageSize(10);
        pageBeans[1] = new PageBean();
        pageBeans[1].setPageSize(10);

        cellLists = new ArrayList[2];
        cellLists[0] = new ArrayList<CellData>();
        cellLists[1] = new ArrayList<CellData>();

        hideTitleBar();

        hideTopTip();
        registerNetworkReceiver();
        setTopTipView(findViewById(R.id.tab_layout_top_tip));
        setNetworkStatusMode(1);

        appointmentList = (PullToRefreshListView) findViewById(R.id.undealListView);
        // BOTH allows pull down to refresh and pull up to load more; onTabClicked later narrows
        // this to pull down only when a tab has no more pages.
        appointmentList.setMode(PullToRefreshBase.Mode.BOTH);
        appointmentList.setOnRefreshListener(new RefreshListener());

        undealTab = (TextView) findViewById(R.id.unDealAptTextView);
        waitTab = (TextView) findViewById(R.id.waitWatchAptTextView);
        stopWorkButton = (TextView) findViewById(R.id.stopWork);

        tabClickListener = new TabClickListener();
        undealTab.setOnClickListener(tabClickListener);
        waitTab.setOnClickListener(tabClickListener);

        stopWorkButton.setOnClickListener(new AppointmentClickListener(this));

        // The adapter is created before setupBanner because switchTab returns early while adapter
        // is null.
        adapter = new AppointmentListAdapter(this, null, 0);

        setupBanner();

        // The adapter is set after setupBanner, so any banner header is already added to the
        // ListView before the adapter is attached.
        appointmentList.setAdapter(adapter);

        adjustTabWidth();
        // The floating dialog appears only on a fresh start, not on recreation from saved state,
        // and only while the cache has no "FloatingDialogShow" entry.
        if (savedInstanceState == null
                && ObjectCacheManager.getInstance().get("FloatingDialogShow") == null) {
            showFloatingDialog();
        }
    }

    /** Tab列表 */
    TextView undealTab;
    TextView waitTab;
    /** 停诊按钮 */
    private TextView stopWorkButton;

    /** 约请求参数 */
    PageBean[] pageBeans;

    /** Pull-To-Refresh 列表 */
    PullToRefreshListView appointmentList;

    /** 数据列表adapter */
    AppointmentListAdapter adapter;

    /** 当前显示的页面 */
    int currentTab;

    /** 两个预约Tab对应的列表数据 */
    List<CellData>[] cellLists;

    MyInfoPresenter listHelper;

    /** 当前滚动位置 */
    private int undealScrollTop;
    /**
     * Pairs of first visible row index and pixel offset of that row's top, one pair per tab, used
     * to restore each tab's scroll.
     */
    private int waitScrollTop;
    private int undealFirstPosition;
    private int waitFirstPosition;

    private TabClickListener tabClickListener = null;

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.unDealAptTextView:
                    onTabClicked(0);
                    break;
                case R.id.waitWatchAptTextView:
                    onTabClicked(1);
                    break;

                default:
                    break;
            }
        }
    }

    private void saveScrollPosition() {
        // The offset is the top of the first child view, or 0 when the list has no children. It is
        // stored under whichever tab undealSelected names, so it must run before that flag
        // changes.
        int index = ((ListView) appointmentList.getRefreshableView()).getFirstVisiblePosition();
        View v = ((ListView) appointmentList.getRefreshableView()).getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();

        if (undealSelected) {
            undealScrollTop = top;
            undealFirstPosition = index;
        } else {
            waitScrollTop = top;
            waitFirstPosition = index;
        }
    }

    private boolean hasBanner = false;
    private ListView bannerListView;
    View bannerView;

    /**
     * 描述: 当Activity销毁时，取消网络请求 </br>
     */
    @Override
    protected void onDestroy() {
        // Both request managers cancel by logTag, so callbacks for this screen are dropped after
        // it is destroyed.
        AppointmentApi.cookieHeaders().cancelRequests(logTag);
        ListRequestManager.getInstance().cancelRequests(logTag);
        if (mFloatingDialog != null && mFloatingDialog.isShowing()) {
            mFloatingDialog.cancel();
            mFloatingDialog = null;
        }
        BannerHelper.stopBanner(bannerView);
        super.onDestroy();
    }

    private void reloadPage() {
        // -1 is the full reload case in switchTab.
        switchTab(-1);
    }

    private void watchContentLayout() {
        FrameLayout parentLayout = (FrameLayout) findViewById(android.R.id.content);
        contentRoot = parentLayout.getChildAt(0);

        ViewTreeObserver vto = contentRoot.getViewTreeObserver();
        // BannerWidthListener is called on every layout pass of the first child of the content
        // frame.
        vto.addOnGlobalLayoutListener(new BannerWidthListener(this, parentLayout));
    }

    @SuppressLint("InflateParams")
    private void setupBanner() {
        bannerView = LayoutInflater.from(this).inflate(R.layout.common_banner, null);
        watchContentLayout();

        // The banner header is added only when the feature is enabled and at least one banner is
        // configured. Each of the three branches ends in the same reloadPage call.
        if (InnerCommonConfigUtil.getInstance().isFeatureEnabled(650)) {
            List<BannerActivityData> bannerActivityDatas = InnerCommonConfigUtil.getInstance()
                    .getConfig().getConfData().getBanners();
            if (bannerActivityDatas != null && bannerActivityDatas.size() > 0) {
                hasBanner = true;
                bannerListView = (ListView) appointmentList.getRefreshableView();
                bannerListView.addHeaderView(bannerView);
                reloadPage();
            } else {
                reloadPage();
            }
        } else {
            reloadPage();
        }
    }

    public boolean hasBannerHeader() {
        if (hasBanner) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 方法名: switchTab </br>
     * 描述: 切换Tab. </br>
     * 返回类型: void </br>
     *
     * @param tabIndex Tab页码ID. </br>
     */
    public void switchTab(int tabIndex) {
        // Returns early until the list and the adapter have both been created.
        if (appointmentList == null || adapter == null) {
            return;
        }

        if (tabIndex == 0) {
            undealSelected = true;
            appointmentList.setRefreshing(false);
            showUndealTab();
        } else if (tabIndex == 1) {
            undealSelected = false;
            appointmentList.setRefreshing(false);
            showWaitTab();
        } else if (tabIndex == -1) {
            // The full reload shows the unprocessed tab, clears the saved scroll of the awaiting
            // tab and requests page 1 for tab index 1.
            undealSelected = true;
            appointmentList.setRefreshing(false);
            waitScrollTop = waitFirstPosition = 0;
            new LoadPageTask(false, 1).execute();
            showUndealTab();
        }
    }

    /**
     * 标识当前显示的列表是哪个
     * true：未处理
     * false：待诊
     */
    private volatile boolean undealSelected = true;

    /**
     * 点击Tab事件处理
     *
     * @param tabIndex 切换到第几个页面
     */
    private void onTabClicked(int tabIndex) {
        // A tap on the tab that is already showing is ignored, so its saved scroll position is not
        // overwritten.
        if (undealSelected && tabIndex == 0
                || !undealSelected && tabIndex == 1) {
            // 点击本Tab无反应
            return;
        }

        // 保存上次滚动的位置
        saveScrollPosition();

        // 把列表Scroll到最顶部
        appointmentList.onRefreshComplete();

        if (tabIndex == 0) {
            // 点击未处理预约
            undealSelected = true;
            showUndealTab();
            // A tab with no more pages allows only pull down, so pull up cannot ask for a page
            // that does not exist.
            if (pageBeans[0].hasMore()) {
                appointmentList.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                appointmentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else if (tabIndex == 1) {
            // 点击待诊预约
            undealSelected = false;
            showWaitTab();
            if (pageBeans[1].hasMore()) {
                appointmentList.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                appointmentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    /**
     * 显示第一个Tab页面（未处理预约）
     */
    private void showUndealTab() {
        // 设置Adapter显示内容
        if (cellLists.length > 0) {
            adapter.setTabData(0, cellLists[0]);
        }
        // 恢复未处理预约标签的滚动状态
        ((ListView) appointmentList.getRefreshableView()).setSelectionFromTop(undealFirstPosition,
                undealScrollTop);

        // 设置标签样式
        undealTab.setBackgroundResource(R.drawable.button9_a_60);
        // The selected tab uses the teal style and the other tab white text, and showWaitTab
        // mirrors this.
        undealTab.setTextColor(Color.rgb(30, 192, 159));

        waitTab.setBackgroundResource(R.drawable.button8_c_60);
        waitTab.setTextColor(Color.rgb(255, 255, 255));
    }

    /**
     * 显示第二个页面（待诊预约）
     */
    private void showWaitTab() {
        if (cellLists.length > 1) {
            adapter.setTabData(1, cellLists[1]);
        }
        adapter.notifyDataSetChanged();
        // 恢复待诊预约标签的滚动状态
        ((ListView) appointmentList.getRefreshableView())
                .setSelectionFromTop(waitFirstPosition, waitScrollTop);

        undealTab.setBackgroundResource(R.drawable.button8_a_60);
        undealTab.setTextColor(Color.rgb(255, 255, 255));

        waitTab.setBackgroundResource(R.drawable.button9_c_60);
        waitTab.setTextColor(Color.rgb(30, 192, 159));

    }

    private void adjustTabWidth() {
        // When AppConfig.payState is at most 480, both tabs are fixed at 110 dp, converted to
        // pixels for this screen.
        if (AppConfig.payState <= 480) {
            undealTab.getLayoutParams().width =
                    Tools.dpToPx(AppointmentActivity.this, 110);
            waitTab.getLayoutParams().width =
                    Tools.dpToPx(AppointmentActivity.this, 110);
        }
    }

    /**
     * 错误引导页面
     */
    @Override
    public void showHelp() {
        Intent helpIntent = new Intent(this, TabShowHelpActivity.class);
        // The extra "from" = 1 tells the help screen which page opened it.
        helpIntent.putExtra("from", 1);
        startActivity(helpIntent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads one page of one tab. tabIndex is 0 for unprocessed and 1 for awaiting; loadMore
     * chooses between page 1 and the next page.
     */
    class LoadPageTask extends AsyncTask<Void, Void, Void> {
        final AppointmentActivity activity = AppointmentActivity.this;
        boolean loadMore = false;
        int tabIndex = -1;

        public LoadPageTask(boolean loadMore, int tabIndex) {
            this.loadMore = loadMore;
            this.tabIndex = tabIndex;
        }

        /**
         * These report whether this task's tab is still the one on screen, since the user may
         * switch tabs while the request runs.
         */
        final boolean isUndealActive() {
            return tabIndex == 0 && undealSelected;
        }

        final boolean isWaitActive() {
            return tabIndex == 1 && !undealSelected;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Waits 150 ms on the background thread before the request is made.
                Thread.sleep(150);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            int pageIndex = 1;
            if (loadMore) {
                // With loadMore and a current page of 2, for example, page 3 is requested; a
                // refresh always asks for page 1.
                pageIndex = pageBeans[tabIndex].getCurrentPage() + 1;
            }
            ListRequestManager.getInstance().loadAppointmentList(logTag,
                    pageIndex, tabIndex, new AppointmentResultCallback(this));
            return null;
        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        // 下拉刷新
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (undealSelected) {
                // A pull-down refresh clears the saved scroll of the active tab and reloads its
                // first page.
                undealScrollTop = undealFirstPosition = 0;
                new LoadPageTask(false, 0).execute();
            } else {
                waitScrollTop = waitFirstPosition = 0;
                new LoadPageTask(false, 1).execute();
            }
        }

        // 上拉加载更多
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (undealSelected) {
                // A pull-up loads the next page of whichever tab is active.
                new LoadPageTask(true, 0).execute();
            } else {
                new LoadPageTask(true, 1).execute();
            }
        }
    }

}
