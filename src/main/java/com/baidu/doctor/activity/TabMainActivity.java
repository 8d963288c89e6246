/*
 * Hosts the home screen's tabs. onCreate only registers the certification listener and the
 * new-info receiver and starts the doctor status load. The tabs, the my-info load and the first
 * new-info fetch happen in initMain, guarded by tabsCreated; onNewIntent, onResume and the
 * tab-view updates act only once that flag is set. Red-dot flags are static, so they are kept
 * across instances of this activity. Counts arrive either from fetchNewInfoReminder callbacks or
 * from the broadcasts handled by NewInfoReceiver.
 */
package com.baidu.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.network.DoctorStatusPresenter;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.ListenerManager;
import com.baidu.doctor.utils.PatientListRepository;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.DoctorStatusApi;
import com.baidu.doctordatasdk.api.MessageApi;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.baidu.doctordatasdk.extramodel.NewInfoReminder;

/**
 * 首页：四个标签页的宿主。0 预约（医生尚未通过审核时为认证状态页 DoctorStatusTabActivity），1 患者会话，
 * 2 消息，3 我的。进入时先查询医生状态，已删除的医生转到下线页；各标签的红点由新消息广播点亮；
 * 首次进入时添加桌面快捷方式；连按两次返回键退出。
 */
public class TabMainActivity extends CustomTabActivity {

    /**
     * Every request started here carries this tag, so onDestroy can cancel them all by tag.
     */
    static final String logTag = TabMainActivity.class.getSimpleName();

    /**
     * 当前标签页，退出登录时置回0
     */
    public static int currentTab = 0;
    /**
     * 有新患者：会话页左上角的红点
     */
    static boolean conversationDotVisible = false;
    /**
     * 有新评价：我的页评价一栏的红点
     */
    static boolean evaluationDotVisible = false;
    /**
     * 有未读通知：我的页系统消息的红点
     */
    static boolean systemMsgDotVisible = false;

    /**
     * Set once in initMain. It guards every path that touches tab views, which do not exist before
     * then.
     */
    private boolean tabsCreated = false;
    /** Tab 0 is the appointment list (not the status page). */
    private boolean appointmentTab;
    /** The unread count the conversations tab shows. */
    private int unreadCount;
    /**
     * Time of the last back press that only showed the hint; a second press within 2000 ms exits.
     */
    private long lastBackPressTime;
    private MyInfoPresenter myInfoPresenter;
    /**
     * Kept as a field so that the instance removed in onDestroy is the same one added in onCreate.
     */
    private final ListenerManager.Listener certificationListener = new TabMainCertificationCallback(this);
    private final BroadcastReceiver newInfoReceiver = new NewInfoReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoctorApplication.getInstance().addActivity(this);
        ListenerManager.getInstance().addListener(certificationListener);
        // One receiver handles two actions: the new-info broadcast, which this activity also sends
        // itself in dispatchNewInfo, and the chat unread-count broadcast.
        IntentFilter filter = new IntentFilter("com.baidu.doctor.newInfo");
        filter.addAction("com.baidu.doctor.chat.to.new");
        registerReceiver(newInfoReceiver, filter);

        // The progress indicator stays up until the status reply; hideLoading lets the callbacks
        // hide it.
        showProgress(getString(R.string.progress_loading));
        DoctorStatusPresenter statusPresenter = new DoctorStatusPresenter(logTag);
        statusPresenter.setCallback(new TabMainStatusCallback(this));
        statusPresenter.loadDoctorStatus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. If the tabs are not built yet, initMain
        // reads it from there later.
        setIntent(intent);
        if (tabsCreated) {
            // 完善认证等流程开通了预约服务后，第一个标签换成预约页，与重新进入时一样
            if (appointmentTab != isAppointmentOpen()) {
                // clearAllTabs drops the old indicators and their click listeners. createTabs
                // rebuilds all four tabs and records the new appointmentTab value.
                getTabHost().clearAllTabs();
                createTabs();
            }
            showTabFromIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabsCreated) {
            // Refreshes the counts each time the screen comes to the front, but only once tabs
            // exist; the first fetch is made by initMain.
            MessageApi.getInstance().fetchNewInfoReminder(logTag, new NewInfoReminderCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        ListenerManager.getInstance().removeListener(certificationListener);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is ignored here.
        try {
            unregisterReceiver(newInfoReceiver);
        } catch (IllegalArgumentException e) {
        }
        // Pending status and message requests are cancelled by tag, so their callbacks do not run
        // against a destroyed activity.
        DoctorStatusApi.getInstance().cancelRequests(logTag);
        MessageApi.getInstance().cancelRequests(logTag);
        if (myInfoPresenter != null) {
            myInfoPresenter.cancelMyInfo();
        }
        hideProgress();
        DoctorApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    void hideLoading() {
        hideProgress();
    }

    /**
     * 医生状态返回后建立首页：已删除的医生转到下线页，否则建立四个标签页（只建一次）并切到 intent 指定的标签
     */
    void initMain() {
        DoctorStatus status = CertificationUtil.getInstance().getDoctorStatus();
        // A null status is not treated as deleted and falls through to building the tabs.
        if (status != null && status.getIsDoctorDelete() == 1) {
            startActivity(new Intent(this, DoctorOfflineActivity.class));
            finish();
            return;
        }
        if (!tabsCreated) {
            // A later call skips this block and only reapplies the intent's tab.
            tabsCreated = true;
            createTabs();
            myInfoPresenter = new MyInfoPresenter(logTag);
            myInfoPresenter.setCallback(new TabMainEmptyCallback(this));
            myInfoPresenter.loadMyInfo(false);
            // Posted to the main handler, so these tasks run after initMain has returned.
            DoctorApplication.getInstance().getMainHandler().post(new TabMainCheckRunnable(this));
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The shortcut task is posted only while the installed_desktop_shortcut preference is
            // false or absent.
            if (!preferences.getBoolean("installed_desktop_shortcut", false)) {
                DoctorApplication.getInstance().getMainHandler().post(new DesktopShortcutRunnable(this, preferences));
            }
            MessageApi.getInstance().fetchNewInfoReminder(logTag, new NewInfoReminderCallback(this));
        }
        showTabFromIntent(getIntent());
    }

    private void createTabs() {
        TabHost host = getTabHost();
        boolean appointmentOpen = isAppointmentOpen();
        // Recorded so that onNewIntent can tell whether the appointment condition changed since
        // the tabs were built.
        appointmentTab = appointmentOpen;
        Intent firstTab;
        if (appointmentOpen) {
            firstTab = new Intent(this, AppointmentActivity.class);
        } else {
            firstTab = new Intent(this, DoctorStatusTabActivity.class);
            firstTab.putExtra("doctor_status", certificateCode());
            // The code is 111 plus the enum's ordinal: the first constant gives 111, the second
            // 112. Reordering that enum changes the codes.
            firstTab.putExtra("doctor_appointment_status",
                    111 + CertificationUtil.getInstance().getDoctorAptStatus().ordinal());
        }
        addTab(host, "appointment", R.string.home_tab_item_appointment_page, firstTab);
        addTab(host, "conversation", R.string.patient_tab_title, new Intent(this, ConversationListActivity.class));
        addTab(host, "message", R.string.home_tab_item_message_page, new Intent(this, MessageActivity.class));
        addTab(host, "my", R.string.my_title, new Intent(this, MyActivity.class));

        TabWidget tabWidget = host.getTabWidget();
        // Click listeners are set on the indicator views themselves, so taps go to them. For tabs
        // 0 and 1, the listener chosen depends on whether the appointment page is open.
        tabWidget.getChildAt(0).setOnClickListener(appointmentOpen
                ? new AppointmentTabClickListener(this, host) : new TabMainTab0ClickListener(this, host));
        tabWidget.getChildAt(1).setOnClickListener(appointmentOpen
                ? new EvaluationTabClickListener(this, host) : new TabMainTab1ClickListener(this, host));
        tabWidget.getChildAt(2).setOnClickListener(new MessageTabClickListener(this, host));
        tabWidget.getChildAt(3).setOnClickListener(new TabMainTab4ClickListener(this, host));
    }

    private void addTab(TabHost host, String tag, int labelRes, Intent content) {
        // Each indicator comes from one layout. Its red_dot and red_dot_text views are what
        // showTabDot and showTabCount look up later.
        View indicator = LayoutInflater.from(this).inflate(R.layout.tab_main_indicator, host.getTabWidget(), false);
        ((TextView) indicator.findViewById(R.id.tab_label)).setText(labelRes);
        host.addTab(host.newTabSpec(tag).setIndicator(indicator).setContent(content));
    }

    /**
     * 预约页只对两步认证都已通过、且已设置预约的医生开放
     */
    private boolean isAppointmentOpen() {
        CertificationUtil util = CertificationUtil.getInstance();
        return util.getCertificateStatus() == CertificationUtil.CertificateStatus.Certificated
                && util.getDoctorAptStatus() == CertificationUtil.DoctorAptStatus.Certificated
                && util.getClinicStatus() == CertificationUtil.ClinicStatus.ClinicAppointment;
    }

    /**
     * DoctorStatusTabActivity 的状态码：101 未提交，102 等待认证，103 认证中，104 认证被拒，107 认证通过
     */
    private int certificateCode() {
        CertificationUtil.CertificateStatus status = CertificationUtil.getInstance().getCertificateStatus();
        // Example: ordinal 0 gives 101 and ordinal 2 gives 103, while Certificated always gives
        // 107 whatever its ordinal.
        return status == CertificationUtil.CertificateStatus.Certificated ? 107 : 101 + status.ordinal();
    }

    /**
     * intent 的 "tab" 选择标签页；切到预约页时 "status" 选择预约页的子标签（0 未处理，1 待诊）
     */
    private void showTabFromIntent(Intent intent) {
        // Without a "tab" extra, the last selected tab, kept in the static currentTab, is shown
        // again.
        int tab = intent.getIntExtra("tab", currentTab);
        switchTab(getTabHost(), tab);
        // The type check matters because tab 0 holds the status page when appointments are closed.
        if (tab == 0 && intent.hasExtra("status") && getCurrentActivity() instanceof AppointmentActivity) {
            ((AppointmentActivity) getCurrentActivity()).switchTab(intent.getIntExtra("status", 0));
        }
    }

    void switchTab(TabHost host, int index) {
        // An out-of-range index such as 7 is ignored, and neither the shown tab nor currentTab
        // changes.
        if (index < 0 || index >= host.getTabWidget().getTabCount()) {
            return;
        }
        currentTab = index;
        host.setCurrentTab(index);
    }

    /**
     * 把服务器返回的新消息数发给所有监听新消息的页面（包括本页）
     */
    void dispatchNewInfo(NewInfoReminder reminder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("allNewInfo", reminder);
        // The send time travels with the counts. NewInfoReceiver compares it with the patient
        // repository's last update time and skips a refresh that was already done for that
        // broadcast.
        bundle.putLong("lastPatientTime", System.currentTimeMillis());
        Intent intent = new Intent("com.baidu.doctor.newInfo");
        intent.putExtras(bundle);
        // This activity's own receiver also gets the broadcast, and that is how its own dots are
        // updated.
        sendBroadcast(intent);
    }

    /**
     * 按新消息数更新红点；小于0的项表示没有这一项的消息，不改变原状态
     */
    void showNewInfo(NewInfoReminder reminder) {
        // Example: patientIncrease 3 sets the conversation dot, 0 clears it, and -1 keeps it as it
        // was.
        if (reminder.getPatientIncrease() >= 0) {
            conversationDotVisible = reminder.getPatientIncrease() > 0;
        }
        if (reminder.getEvaluation() >= 0) {
            evaluationDotVisible = reminder.getEvaluation() > 0;
            // The dot flags and these broadcasts are updated even before the tabs exist; only the
            // tab views below wait for tabsCreated.
            sendBroadcast(new Intent("evaluation_red_dot").putExtra("evaluation_red_dot_num", reminder.getEvaluation()));
        }
        if (reminder.getNotice() >= 0) {
            systemMsgDotVisible = reminder.getNotice() > 0;
            sendBroadcast(new Intent("system_msg_red_dot").putExtra("system_msg_red_dot_num", reminder.getNotice()));
        }
        if (!tabsCreated) {
            return;
        }
        if (reminder.getAppointment() >= 0) {
            // Tabs 0 and 1 show numbers. Tabs 2 and 3 show plain dots from the flags, which keep
            // older values when this reminder carried -1 for them.
            showTabCount(0, reminder.getAppointment());
        }
        if (reminder.getConsult() >= 0) {
            showTabCount(1, reminder.getConsult());
        }
        showTabDot(2, systemMsgDotVisible);
        showTabDot(3, evaluationDotVisible);
    }

    void showTabCount(int tab, int count) {
        if (!tabsCreated) {
            return;
        }
        if (tab == 1) {
            // Only tab 1's count is remembered, because the chat broadcast sends decrements
            // relative to it.
            unreadCount = count;
        }
        TextView countView = (TextView) getTabHost().getTabWidget().getChildAt(tab).findViewById(R.id.red_dot_text);
        // Example: 150 shows "99+" and 5 shows "5". A count of zero or less hides the badge.
        countView.setText(count > 99 ? "99+" : String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void showTabDot(int tab, boolean visible) {
        getTabHost().getTabWidget().getChildAt(tab).findViewById(R.id.red_dot)
                .setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 添加指向首页的桌面快捷方式
     */
    void addDesktopShortcut(String name, int iconRes) {
        Intent launch = new Intent(this, TabMainActivity.class);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, iconRes));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        sendBroadcast(shortcut);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        long now = System.currentTimeMillis();
        // Back is always consumed, so it never finishes this activity on its own. A second press
        // within 2000 ms exits the whole app; otherwise the time is stored and the hint is shown.
        if (now - lastBackPressTime < 2000) {
            DoctorApplication.getInstance().exitApp(true);
        } else {
            lastBackPressTime = now;
            ToastUtil.getInstance().show("再次点击退出应用!");
        }
        return true;
    }

    /**
     * 新消息广播：更新各标签的红点；有新患者时刷新患者列表；页面看过列表后（newInfoType）重新查询新消息数
     */
    static class NewInfoReceiver extends BroadcastReceiver {
        final TabMainActivity activity;

        NewInfoReceiver(TabMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            if ("com.baidu.doctor.chat.to.new".equals(intent.getAction())) {
                // 会话列表发来未读总数，打开一个会话时发来负数，即减少的未读数
                int count = bundle.getInt("chat_un_read_msg_count", 0);
                // Example: with unreadCount 5, a broadcast of -2 shows 3, while a broadcast of 4
                // replaces the count with 4.
                activity.showTabCount(1, count < 0 ? activity.unreadCount + count : count);
                return;
            }
            NewInfoReminder reminder = (NewInfoReminder) bundle.getSerializable("allNewInfo");
            if (reminder == null) {
                // A broadcast with no reminder but with newInfoType triggers a server fetch
                // instead of updating the dots directly.
                if (bundle.containsKey("newInfoType")) {
                    MessageApi.getInstance().fetchNewInfoReminder(logTag, new NewInfoReminderCallback(activity));
                }
                return;
            }
            activity.showNewInfo(reminder);
            // If the extra is missing, this reads as 0.
            long lastPatientTime = bundle.getLong("lastPatientTime");
            // As in the patient screens' receivers, only the screen in front fetches: here the
            // main screen with one of its tabs.
            if (reminder.getPatientIncrease() > 0
                    && lastPatientTime != PatientListRepository.getInstance().getLastUpdateTime()
                    && activity.getCurrentActivity() != null
                    && DoctorApplication.getInstance().isTopActivity(activity.getCurrentActivity())) {
                // The time is stored before the refresh starts, so a repeated broadcast with the
                // same time does not refresh again.
                PatientListRepository.getInstance().setLastUpdateTime(lastPatientTime);
                PatientListRepository.getInstance().refreshPatients(true, new PatientUpdateCallback3(this));
            }
        }
    }
}
