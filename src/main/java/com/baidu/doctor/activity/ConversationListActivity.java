package com.baidu.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.adapter.ConversationListAdapter;
import com.baidu.doctor.basic.c.pagedlist.ListUtils;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.PatientListRepository;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.MenuPopupWindow;
import com.baidu.doctor.views.IconTextItem;
import com.baidu.doctordatasdk.api.ConsultRequest;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.baidu.doctordatasdk.extramodel.ConversationListModel;
import com.baidu.doctordatasdk.extramodel.NewInfoReminder;
import com.common.util.Tools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ConversationListActivity extends BaseLoopActivity implements View.OnClickListener {

    static final String TAG = ConversationListActivity.class.getSimpleName();
    PullToRefreshListView conversationListView;
    private ConversationListAdapter adapter;
    private List<ConversationListModel.ConversationListData> conversations;
    private MenuPopupWindow moreMenu;

    private RelativeLayout noConversationLayout;
    private RelativeLayout noConversationWithBtnLayout;
    private ScrollView scrollView;

    private String doctorId;
    private Button setConsultButton;
    MyInfoPresenter sessionListener;
    private Button bubbleButton;
    private BroadcastReceiver newInfoReceiver = new NewInfoReceiver();

    private ConsultRequest conversationManager = new ConsultRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        // Setting this before the first back press lets BaseLoopActivity handle back as a
        // double-press exit.
        doubleBackExit = true;
        initTitleBar();
        initViews();
        doctorId = AppPreferences.getInstance().getDoctorImid();
        // Registered here and unregistered in onDestroy; the receiver only reacts to this one
        // action string.
        IntentFilter filter = new IntentFilter("com.baidu.doctor.newInfo");
        registerReceiver(newInfoReceiver, filter);
    }

    private void initTitleBar() {
        // Shows the page title in the title bar; the list is first fetched from
        // refreshConversationList, then on each polling tick (doLoopRequest below).
        setTitleText(getResources().getString(R.string.im_session_page_title));
        setLeftButtonIcon(R.drawable.icon_group_normal);
        setRightButtonIcon(R.drawable.icon_add_white);
        ImageButton rightButton = getRightButton();
        ImageButton leftButton = getLeftButton();
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        // The cast assumes the title bar buttons sit in a parent whose layout params are
        // MarginLayoutParams; any other parent throws ClassCastException here.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) rightButton
                .getLayoutParams();
        marginParams.setMargins(0, 0, 0, 0);
        rightButton.setLayoutParams(marginParams);
        rightButton.setPadding(0, 0, 0, 0);

        marginParams = (ViewGroup.MarginLayoutParams) leftButton
                .getLayoutParams();
        marginParams.setMargins(0, 0, 0, 0);
        leftButton.setLayoutParams(marginParams);
        leftButton.setPadding(0, 0, 0, 0);


        int width = Tools.dpToPx(this,110);
        moreMenu = new MenuPopupWindow(this, width);
        // The menu reads indexes 0 and 1, so patient_title_menu must hold at least two entries.
        String[] titles = getResources().getStringArray(R.array.patient_title_menu);
        moreMenu.addItem(new IconTextItem(this, titles[0], R.drawable.add_patient_icon));
        moreMenu.addItem(new IconTextItem(this, titles[1], R.drawable.send_patient_data));
        moreMenu.setItemClickListener(new ConversationMoreListener(this));
    }

    private void initViews() {
        setNetworkStatusMode(1);

        noConversationLayout = (RelativeLayout) findViewById(R.id.no_conversation_layout_no_btn);
        noConversationWithBtnLayout = (RelativeLayout) findViewById(R.id.no_conversation_layout_with_btn);
        scrollView = (ScrollView) findViewById(R.id.scrollow);
        setConsultButton = (Button) findViewById(R.id.set_consult_btn);
        setConsultButton.setOnClickListener(this);
        bubbleButton = (Button) findViewById(R.id.bubble_btn);
        conversationListView = (PullToRefreshListView) findViewById(R.id.conversation_list_view);
        // This list is only cleared and refilled, never reassigned, so the instance handed to the
        // adapter here stays the one that is updated.
        conversations = new ArrayList<ConversationListModel.ConversationListData>();
        adapter = new ConversationListAdapter(this, conversations);
        conversationListView.getRefreshableView().setAdapter(adapter);

        conversationListView.setOnRefreshListener(new PullRefreshListener());
        // Only pull-from-start is enabled, so onPullUpToRefresh in PullRefreshListener is never
        // needed.
        conversationListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshConversationList();
        if (TabMainActivity.conversationDotVisible) {
            setLeftRedDotVisibility(View.VISIBLE);
        } else {
            setLeftRedDotVisibility(View.GONE);
        }

        // Set to true while this activity exists and reset to false in onDestroy, so other code
        // can read it as an "activity alive" flag.
        AppPreferences.getInstance().putBoolean("conversationlistacticty_tag", true);
    }

    final void handleConversationList(ConversationListModel conversationListModel) {
        // The bubble is hidden first and only shown again on the isOpenService == 2 branch, so
        // every other outcome leaves it hidden.
        bubbleButton.setVisibility(View.GONE);
        if (conversationListModel != null && conversationListModel.conversationList != null) {
            if (!ListUtils.isEmpty(conversationListModel.conversationList.data)) {
                hideEmptyViews();
                conversations.clear();
                conversations.addAll(conversationListModel.conversationList.data);
                // The unread count is summed over the full new list, e.g. counts 2, 0 and 5
                // broadcast 7.
                int unReadMsgCount = 0;
                for (ConversationListModel.ConversationListData data : conversations) {
                    unReadMsgCount += data.unReadCount;
                }
                broadcastUnreadCount(unReadMsgCount);
                adapter.notifyDataSetChanged();
            } else if (conversationListModel.conversationList.isOpenService == 1){
                showServiceOpenEmpty();
            } else if (conversationListModel.conversationList.isOpenService == 2){
                showNoConversation();
                // The default is true, so the bubble shows until the right title button stores
                // false.
                if (AppPreferences.getInstance().getBoolean("show_yellow_bubble", true)) {
                    bubbleButton.setVisibility(View.VISIBLE);
                }
            } else {
                showNoConversation();
            }
        } else {
            showNoConversation();
        }
        // Runs on every path, including a null model, so loading always ends.
        hideLoading();
    }

    /**
     * Sets the patient red dot from the "allNewInfo" reminder. A patient refresh starts only when
     * the broadcast time differs from the stored one and this activity is on top. A missing extras
     * bundle leaves the dot unchanged.
     */
    class NewInfoReceiver extends BroadcastReceiver {
        final ConversationListActivity activity = ConversationListActivity.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Orrin", "[ConversationListActivity@onReceive] intent:" + intent);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                NewInfoReminder reminder = (NewInfoReminder) bundle.getSerializable("allNewInfo");
                if (reminder != null) {
                    if (reminder.getPatientIncrease() > 0) {
                        setLeftRedDotVisibility(View.VISIBLE);
                        // Bundle.getLong returns 0 when the key is absent.
                        long lastPatientTime = bundle.getLong("lastPatientTime");
                        if (lastPatientTime != PatientListRepository.getInstance().getLastUpdateTime()) {
                            if (DoctorApplication.getInstance().isTopActivity(ConversationListActivity.this)) {
                                Log.d("Orrin",
                                        "[ConversationListActivity@onReceive] reminder:"
                                                + reminder.toString());
                                // The time is stored before the refresh, so a repeated broadcast
                                // with the same time does not refresh twice.
                                PatientListRepository.getInstance().setLastUpdateTime(
                                        lastPatientTime);
                                PatientListRepository.getInstance().refreshPatients(true,
                                        new PatientUpdateListener(this));
                            }
                        }
                    } else {
                        setLeftRedDotVisibility(View.GONE);
                    }
                } else {
                    setLeftRedDotVisibility(View.GONE);
                }
            }
        }
    }

    public void refreshConversationList() {
        if (conversationListView  != null) {
            conversationListView.setRefreshing(false);
        }
    }

    /**
     * Receivers match on the action "com.baidu.doctor.chat.to.new" and the "chat_broadcast"
     * marker, so both strings and the count key must stay in step with them.
     */
    protected void broadcastUnreadCount(int count) {
        Intent intent = new Intent("com.baidu.doctor.chat.to.new");
        Bundle bundle = new Bundle();
        bundle.putString("chat_broadcast", "chat_un_read_msg");
        bundle.putInt("chat_un_read_msg_count", count);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }


    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps so a screen or menu is not opened twice.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.set_consult_btn:
                if (!Tools.isNetworkAvailable()) {
                    ToastUtil.getInstance().showRes(R.string.net_error);
                } else {
                    Intent intent = new Intent();
                    // The request code 1456 must match the case in onActivityResult.
                    ConsultSettingActivity.launchForResult(this, intent, 1456);
                }
                break;
            case R.id.btn_left:
                if (!CertificationUtil.getInstance().isCertificated()) {
                    ToastUtil.getInstance().showRes(R.string.patient_not_work);
                } else {
                    Intent patientGroupMgrIntent = new Intent(this, PatientGroupManagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("activity_from", 203);
                    // Passes the current dot visibility before it is cleared on the line after the
                    // launch.
                    bundle.putInt("com.baidu.doctor.newInfo", getLeftRedDotVisibility());
                    patientGroupMgrIntent.putExtras(bundle);
                    startActivityForResult(patientGroupMgrIntent, 203);
                    setLeftRedDotVisibility(View.GONE);
                }
                break;
            case R.id.btn_right:
                if (AppPreferences.getInstance().getBoolean("show_yellow_bubble", true)) {
                    // Pressing the right button once hides the yellow bubble for good.
                    AppPreferences.getInstance().putBoolean("show_yellow_bubble", false);
                }
                bubbleButton.setVisibility(View.GONE);
                if (moreMenu.isShowing()) {
                    moreMenu.dismiss();
                } else {
                    moreMenu.showAnchoredTo(v);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Dismissed before pausing so the popup is not left showing over a backgrounded activity.
        if (moreMenu.isShowing()) {
            moreMenu.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data triggers no refresh, whatever the request code.
        if (data != null) {
            switch (requestCode) {
                case 203:
                    requestConversationList();
                    break;
                case 1456:
                    // The consult-setting result refreshes the list after a 1000 ms delay instead
                    // of at once.
                    DoctorApplication.getInstance().getMainHandler()
                            .postDelayed(new ConversationRefreshRunnable(this), 1000);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        AppPreferences.getInstance().putBoolean("conversationlistacticty_tag", false);
        PatientGroupApi.cookieHeaders().cancelRequests(TAG);
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered; that case is only logged.
            unregisterReceiver(newInfoReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (sessionListener != null) {
            sessionListener.cancelMyInfo();
        }
        if (conversationManager != null) {
            conversationManager.cancelRequests(TAG);
        }
        super.onDestroy();
    }

    @Override
    protected void doLoopRequest() {
        if (Tools.isNetworkAvailable()) {
            requestConversationList();
        }
    }

    private void hideLoading() {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise.
        runOnUiThread(new ConversationRunnable(this));
    }

    final void requestConversationList() {
        conversationManager
                .fetchConsultRecords(TAG, new ConversationListCallback(this));
    }

    /**
     * Both empty states clear the list and broadcast 0 unread, so the unread badge never keeps a
     * stale count.
     */
    final void showNoConversation() {
        if (conversationListView  != null) {
            conversations.clear();
            adapter.notifyDataSetChanged();
            conversationListView.setEmptyView(noConversationLayout);
            noConversationLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            broadcastUnreadCount(0);
        }
    }

    private void showServiceOpenEmpty() {
        if (conversationListView  != null) {
            conversations.clear();
            adapter.notifyDataSetChanged();
            conversationListView.setEmptyView(scrollView);
            scrollView.setVisibility(View.VISIBLE);
            noConversationLayout.setVisibility(View.GONE);
            broadcastUnreadCount(0);
        }
    }

    private void hideEmptyViews() {
        if (conversationListView  != null) {
            scrollView.setVisibility(View.GONE);
            noConversationLayout.setVisibility(View.GONE);
            bubbleButton.setVisibility(View.GONE);
        }
    }

    private class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The label shows the abbreviated date and time of this pull, set before the requests
            // start.
            String label = DateUtils.formatDateTime(ConversationListActivity.this,
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            conversationListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // A pull refreshes the patient repository as well as the conversation list.
            PatientListRepository.getInstance().refreshPatients(true, null);
            requestConversationList();
        }
    }
}
