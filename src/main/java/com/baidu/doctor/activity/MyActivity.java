/*
 * Runs the doctor's "My" tab screen: it binds a column of entry rows, shows either the doctor
 * header or a certification prompt, and routes each tap through a certification check to the
 * matching screen or web page. Doctor info lives in the application-wide cache, and loadData asks
 * MyInfoPresenter for fresh data in the background. onMyInfoChanged and handleMyInfoLoadFailure
 * are the public entry points for load results, and both end in applyDoctorInfo, which posts the
 * view refresh to the UI thread. Three broadcast receivers registered in onCreate either update
 * red dots or flag a pending reload; onDestroy unregisters them and cancels requests tagged with
 * TAG. onResume either reloads or repaints from the cache, then runs any one-shot shortcut passed
 * in the launch intent.
 */
package com.baidu.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.activity.webview.MedicalAssisWebViewActivity;
import com.baidu.doctor.basic.ui.ViewUtils;
import com.baidu.doctor.basic.c.adapter.ItemMapper;
import com.baidu.doctor.basic.c.adapter.MultiTypeAdapter;
import com.baidu.doctor.dialog.CommonTipDialog;
import com.baidu.doctor.message.MsgDispatcher;
import com.baidu.doctor.models.item.ThemeItem;
import com.baidu.doctor.network.InvitePatientIntroPresenter;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.FeedbackManager;
import com.baidu.doctor.utils.InnerCommonConfigUtil;
import com.baidu.doctor.utils.MyActivityRedDotUtil;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.doctor.utils.SpanUtils;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctor.views.CommonStyleButton;
import com.baidu.doctor.views.DoctorHeadView;
import com.baidu.doctor.views.ImageTextArrow;
import com.baidu.doctor.views.ListViewForScrollView;
import com.baidu.doctor.views.TopTipBar;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.extramodel.DynamicTheme;
import com.baidu.doctordatasdk.extramodel.FunctionSwitch;
import com.baidu.doctordatasdk.extramodel.InnerServerConfModel;
import com.baidu.doctordatasdk.extramodel.InvitePatientIntroSwitch;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.common.util.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click listener for every entry row, the header, the check button and the
 * integrity banner; onClick dispatches on the view id.
 */
public class MyActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Used as the request tag for both presenters, so onDestroy can cancel their pending requests
     * through cancelRequests(TAG).
     */
    private static final String TAG = MyActivity.class.getSimpleName();

    private ImageTextArrow doctorWorkSettingArrow;
    private ImageTextArrow patientCenterArrow;
    private ImageTextArrow patientEvaluationArrow;
    private ImageTextArrow medicalLiteratureArrow;
    private ImageTextArrow medicalAssistantArrow;
    private ImageTextArrow myWalletArrow;
    private ImageTextArrow consultSettingArrow;
    ImageTextArrow invitePatientArrow;
    private ImageTextArrow inviteDoctorArrow;
    private ImageTextArrow helpAndFeedbackArrow;
    private ImageTextArrow doctorSettingArrow;
    private ImageTextArrow baikeThroughTrainArrow;
    private RelativeLayout personalInfoCheckLayout;
    private Button checkButton;
    private Intent intent;
    /**
     * Set to true only by updateFunctionEnabled when the cached info allows it, and never cleared
     * in this class; onClick reads it to decide whether the row opens its screen.
     */
    private boolean baikeEnabled = false;
    private DoctorHeadView doctorHeadView;
    TopTipBar dataIntegrityTip;
    /**
     * Stays null until it is assigned from outside this class; openAptReward does nothing while it
     * is null.
     */
    InvitePatientIntroSwitch invitePatientIntroSwitch;
    /**
     * Replaced on every loadData call, so only the newest presenter is referenced, but all of them
     * share the TAG used for cancellation.
     */
    private MyInfoPresenter requestTask;
    /**
     * One-shot shortcut code read from the launch intent, where -1 means none. onResume acts on
     * 409 or 410 and then resets it to -1, so a later resume does not repeat the action.
     */
    private int shortcutPath;
    /**
     * Set by RefreshMyInfoReceiver. The reload itself waits for the next onResume, so a broadcast
     * received while the screen is in the background starts no request until the screen returns.
     */
    private boolean refreshPending = false;
    /**
     * Account uid captured from the session in onCreate; it stays null when there is no session.
     * onMyInfoChanged writes it into the cached info as the pass id.
     */
    private String uid;
    /**
     * Registered together with the other two receivers in onCreate and unregistered in onDestroy,
     * which ties all three to the activity's lifetime.
     */
    BroadcastReceiver refreshMyInfoReceiver = new RefreshMyInfoReceiver();

    private BroadcastReceiver evaluationRedDotReceiver = new EvaluationRedDotReceiver();

    private BroadcastReceiver systemMsgRedDotReceiver = new SystemMsgRedDotReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tab);
        doubleBackExit = true;
        setNetworkStatusMode(1);
        intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, the same value that means no shortcut.
            shortcutPath = intent.getIntExtra("dataShortCutPath", -1);
        }
        StatsManager.getInstance().onEventWithSession(this, "my_tab_activity");
        // Views are bound before the receivers are registered, so red dot broadcasts arriving
        // later find the rows and the title dot already in place.
        initViews();

        // The session can be null, for example with no logged-in account; uid then stays null.
        SapiAccount account = SapiAccountManager.getInstance().getSession();

        if (account != null) {
            uid = account.uid;
        }

        IntentFilter filter2 = new IntentFilter("com.baidu.doctor.refreshMyInfo");
        registerReceiver(refreshMyInfoReceiver, filter2);

        IntentFilter evaluationFilter = new IntentFilter("evaluation_red_dot");
        registerReceiver(evaluationRedDotReceiver, evaluationFilter);

        IntentFilter systemMsgFilter = new IntentFilter("system_msg_red_dot");
        registerReceiver(systemMsgRedDotReceiver, systemMsgFilter);

        // 除了未提交认证的情况，其它情况都需要加载医生信息和邀请患者介绍
        if (CertificationUtil.CertificateStatus.CertificationUncommitted != CertificationUtil.getInstance().getCertificateStatus()) {
            // The result arrives asynchronously; until it does, the header shows what onResume
            // paints from the cache.
            loadData();
            loadInvitePatientIntro();
        }

        showHelpShade();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending certification status from getDoctorAptStatus forces a fresh load on every
        // resume, so a status change made elsewhere is picked up when the user comes back.
        if (CertificationUtil.DoctorAptStatus.PendingCertification == CertificationUtil.getInstance().getDoctorAptStatus()) {
            loadData();
        }

        // When a reload starts here, the cached repaint is skipped and the view update comes
        // through the load result path instead.
        if (refreshPending) {
            loadData();
            refreshPending = false;
        } else {
            // Repaints the header, the integrity banner and the enabled states from the
            // application cache without a network call.
            refreshDoctorInfo();
        }

        // For example, a launch with dataShortCutPath 410 runs inviteDoctor once on the first
        // resume; any other value is only cleared.
        if (shortcutPath != -1) {
            switch (shortcutPath) {
                case 409:
                    invitePatient();
                    break;
                case 410:
                    inviteDoctor();
                    break;
            }

            shortcutPath = -1;

        }
    }

    /**
     * 刷新我的信息的广播接收器
     */
    private class RefreshMyInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only sets the flag. Receivers registered this way run on the main thread, the same
            // thread onResume reads the flag on.
            refreshPending = true;
        }
    }

    /**
     * Turns the evaluation count carried by the broadcast into the patient evaluation row's red
     * dot.
     */
    private class EvaluationRedDotReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // A broadcast without the key reads as 0 and hides the dot; an intent with no
                    // extras at all changes nothing.
                    int evaluationRedDotCount = extras.getInt("evaluation_red_dot_num", 0);
                    updateEvaluationRedDot(evaluationRedDotCount);
                }
            }
        }
    }

    /**
     * Same pattern as the evaluation receiver, but it drives the title bar's system message dot.
     */
    private class SystemMsgRedDotReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // A missing key reads as 0, which hides the title dot and removes it from
                    // MyActivityRedDotUtil.
                    int redDotCount = extras.getInt("system_msg_red_dot_num", 0);
                    updateSystemMessageRedDot(redDotCount);
                }
            }
        }
    }

    /**
     * 在onCreate中调用，对页面所有组件进行初始化配置。
     */
    private void initViews() {
        setTitle(R.string.my_title);
        setRightButtonIcon(R.drawable.system_notification);
        setRightButtonVisibility(View.VISIBLE);
        // titleRightClickListener is a field initializer, so it is already set when initViews runs
        // from onCreate.
        setRightImageClickListener(titleRightClickListener);
        //调整右侧按钮和红点的边距与内边距
        ImageButton imageButton = getRightButton();
        // Margins and padding are zeroed so that the red dot's own margins below fix its position.
        // The cast requires the button's parent to use margin layout params.
        ViewGroup.MarginLayoutParams imageButtonParams = (ViewGroup.MarginLayoutParams) imageButton
                .getLayoutParams();
        imageButtonParams.setMargins(0, 0, 0, 0);
        imageButton.setLayoutParams(imageButtonParams);
        imageButton.setPadding(0, 0, 0, 0);
        ViewGroup.MarginLayoutParams rightRedDotParams = (ViewGroup.MarginLayoutParams) mRightRedDot
                .getLayoutParams();
        // 10 dp converted by Tools.dpToPx becomes the red dot's top and right margin, so the dot
        // sits inset from the button's corner.
        int marginSize = Tools.dpToPx(this, 10.0F);
        rightRedDotParams.setMargins(0, marginSize, marginSize, 0);
        mRightRedDot.setLayoutParams(rightRedDotParams);
        mRightRedDot.setPadding(0, 0, 0, 0);

        dataIntegrityTip = (TopTipBar) findViewById(R.id.data_integrity_tip);
        doctorHeadView = (DoctorHeadView) findViewById(R.id.doctor_personal_info);
        doctorWorkSettingArrow = (ImageTextArrow) findViewById(R.id.doctor_work_setting);
        patientCenterArrow = (ImageTextArrow) findViewById(R.id.doctor_patient_center);
        patientEvaluationArrow = (ImageTextArrow) findViewById(R.id.doctor_patient_evaluation);
        medicalLiteratureArrow = (ImageTextArrow) findViewById(R.id.medical_literatrue);
        medicalAssistantArrow = (ImageTextArrow) findViewById(R.id.medical_assistant);
        myWalletArrow = (ImageTextArrow) findViewById(R.id.my_wallet);
        consultSettingArrow = (ImageTextArrow) findViewById(R.id.consult_setting);
        invitePatientArrow = (ImageTextArrow) findViewById(R.id.invitate_patient);
        inviteDoctorArrow = (ImageTextArrow) findViewById(R.id.invitate_doctor);
        helpAndFeedbackArrow = (ImageTextArrow) findViewById(R.id.help_and_feedback);
        doctorSettingArrow = (ImageTextArrow) findViewById(R.id.doctor_setting);
        baikeThroughTrainArrow = (ImageTextArrow) findViewById(R.id.baike_through_train);
        personalInfoCheckLayout = (RelativeLayout) findViewById(R.id.doctor_personal_info_check);
        checkButton = (Button) findViewById(R.id.btn_mytab_headview_check);

        // The theme list is read from the outer config only here at creation; resumes do not
        // rebuild it.
        initDynamicThemes();

        // 邀请患者入口的特殊处理
        invitePatientArrow.setNewBtnText(getResources().getString(R.string.activity_info));
        // The invite patient row gets an extra small green button labeled with the activity_info
        // string. Taps on it go to MyActivityClickListener, separately from the row's own click.
        invitePatientArrow
                .setNewButtonStyle(CommonStyleButton.BtnStyle.Green_Small_Btn);
        // 设置点击监听
        invitePatientArrow.setNewButtonClickListener(new MyActivityClickListener(this));

        // 设置点击监听
        doctorHeadView.setOnClickListener(this);
        doctorWorkSettingArrow.setOnClickListener(this);
        patientCenterArrow.setOnClickListener(this);
        patientEvaluationArrow.setOnClickListener(this);
        medicalLiteratureArrow.setOnClickListener(this);
        medicalAssistantArrow.setOnClickListener(this);
        myWalletArrow.setOnClickListener(this);
        consultSettingArrow.setOnClickListener(this);
        invitePatientArrow.setOnClickListener(this);
        inviteDoctorArrow.setOnClickListener(this);
        helpAndFeedbackArrow.setOnClickListener(this);
        doctorSettingArrow.setOnClickListener(this);
        baikeThroughTrainArrow.setOnClickListener(this);
        dataIntegrityTip.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        // Closing the banner is handled by HideBannerClickListener, not by onClick.
        dataIntegrityTip.setOnCloseListener(new HideBannerClickListener(this));

        // The uncommitted status shows the check layout and its button in place of the header;
        // every other status shows the header.
        if (CertificationUtil.CertificateStatus.CertificationUncommitted == CertificationUtil
                .getInstance().getCertificateStatus()) {
            personalInfoCheckLayout.setVisibility(View.VISIBLE);
            doctorHeadView.setVisibility(View.GONE);
        } else {
            doctorHeadView.setVisibility(View.VISIBLE);
            personalInfoCheckLayout.setVisibility(View.GONE);
        }

        // Stored red dot flags are applied only for certificated doctors; otherwise these dots are
        // not touched here. initViews passes false as the second argument, while the click
        // handlers pass true.
        if (CertificationUtil.getInstance().isCertificated()) {
            if (AppPreferences.getInstance().isPatientCenterRedDot()) {
                patientCenterArrow.setRedDotVisibility(View.VISIBLE);
                MyActivityRedDotUtil.getInstance().addRedDot(MyActivityRedDotUtil.RedDot.PatientCenter, false);
            } else {
                patientCenterArrow.setRedDotVisibility(View.GONE);
                MyActivityRedDotUtil.getInstance().removeRedDot(MyActivityRedDotUtil.RedDot.PatientCenter, false);
            }
        }

        if (CertificationUtil.getInstance().isCertificated()) {
            // The preference defaults to true, so the consult setting dot shows until the consult
            // setting row is opened, which stores false.
            if (AppPreferences.getInstance().getBoolean("consult_setting_red_dot", true)) {
                consultSettingArrow.setRedDotVisibility(View.VISIBLE);
                MyActivityRedDotUtil.getInstance().addRedDot(MyActivityRedDotUtil.RedDot.ConsultSet, false);
            } else {
                consultSettingArrow.setRedDotVisibility(View.GONE);
                MyActivityRedDotUtil.getInstance().removeRedDot(MyActivityRedDotUtil.RedDot.ConsultSet, false);
            }
        }
        // The evaluation and system message dots start from TabMainActivity's static flags; later
        // broadcasts override them.
        updateRedDots();

        // The hint replaces the literature row's middle text only when it is non-empty; otherwise
        // the row keeps its current text.
        String title = OuterConfigManager.getInstance().getConfig().confData.tips.Document.hint;
        if (!TextUtils.isEmpty(title)) {
            medicalLiteratureArrow.setMiddleText(title);
        }

        // Marks this screen as alive in preferences; onDestroy clears the mark.
        AppPreferences.getInstance().setMyactivityTag(true);
    }

    /**
     * Maps each static flag to a count of 1 or 0, so the same update methods serve both startup
     * and broadcasts.
     */
    final void updateRedDots() {
        if (TabMainActivity.evaluationDotVisible) {
            updateEvaluationRedDot(1);
        } else {
            updateEvaluationRedDot(0);
        }

        if (TabMainActivity.systemMsgDotVisible) {
            updateSystemMessageRedDot(1);
        } else {
            updateSystemMessageRedDot(0);
        }
    }

    /**
     * Any positive count shows the dot and registers it with MyActivityRedDotUtil; zero or a
     * negative count hides and removes it. The null check makes a call before initViews do
     * nothing.
     */
    public void updateEvaluationRedDot(int updateRedDotCount) {
        if (patientEvaluationArrow != null) {
            if (updateRedDotCount > 0) {
                patientEvaluationArrow.setRedDotVisibility(View.VISIBLE);
                MyActivityRedDotUtil.getInstance().addRedDot(MyActivityRedDotUtil.RedDot.Evaluation, true);
            } else {
                patientEvaluationArrow.setRedDotVisibility(View.GONE);
                MyActivityRedDotUtil.getInstance().removeRedDot(MyActivityRedDotUtil.RedDot.Evaluation, true);
            }
        }
    }

    /**
     * Follows the same rule as the evaluation dot, using the base activity's title red dot; the
     * call is skipped while mRightRedDot is null.
     */
    public void updateSystemMessageRedDot(int updateRedDotCount) {
        if (mRightRedDot != null) {
            if (updateRedDotCount > 0) {
                setRightRedDotVisibility(View.VISIBLE);
                MyActivityRedDotUtil.getInstance().addRedDot(MyActivityRedDotUtil.RedDot.SystemMessage, true);
            } else {
                setRightRedDotVisibility(View.GONE);
                MyActivityRedDotUtil.getInstance().removeRedDot(MyActivityRedDotUtil.RedDot.SystemMessage, true);
            }
        }
    }

    /**
     * 刷新医生信息
     */
    final void refreshDoctorInfo() {
        // Null cached info blanks all four text fields and shows the default circle image, so no
        // stale values from an earlier doctor remain.
        MyInfoResponse myInfo = DoctorApplication.getInstance().getMyInfo();
        if (myInfo != null) {
            doctorHeadView.setDoctorName(myInfo.getName());
            doctorHeadView.setDoctorTitle(myInfo.getTitle());
            doctorHeadView.setDoctorHospital(myInfo.getHospitalName());
            doctorHeadView.setDoctorDepart(myInfo.getDepartment());
            ImageLoaderHelper.displayImageWithOptions(myInfo.getHeadThumbnail(), doctorHeadView.getDoctorHead(),
                    AppImageOption.circleOptions());
        } else {
            doctorHeadView.setDoctorName("");
            doctorHeadView.setDoctorTitle("");
            doctorHeadView.setDoctorHospital("");
            doctorHeadView.setDoctorDepart("");
            doctorHeadView.getDoctorHead().setImageResource(R.drawable.default_circle);
        }
        // The banner and the enabled states depend on certification status, so they are recomputed
        // on every repaint.
        updateIntegrityTip();
        updateFunctionEnabled();
    }

    /**
     * 初始化动态主题列表
     */
    private void initDynamicThemes() {
        ListViewForScrollView dynamicListView = (ListViewForScrollView) findViewById(
                R.id.dynamic_list_view);
        List<DynamicTheme> themeList = OuterConfigManager.getInstance().getConfig().confData.themeList;
        // A null or empty list hides the view, and no adapter is set.
        if (themeList == null || themeList.size() == 0) {
            dynamicListView.setVisibility(View.GONE);
        } else {
            dynamicListView.setVisibility(View.VISIBLE);
            // The list gets a fixed height of 44 dp per theme, so 3 themes give 132 dp converted
            // to pixels, which lets every row show inside the scrolling page.
            ViewUtils.setSize(dynamicListView, -10, Tools.dpToPx(this, 44) * themeList.size());
            // A raw Map that the mapper uses to pick ThemeItem as the row type for each
            // DynamicTheme entry.
            Map classMap = new HashMap<>();
            classMap.put(DynamicTheme.class, ThemeItem.class);
            ItemMapper mapper = new ItemMapper(themeList, classMap);
            MultiTypeAdapter adapter = new MultiTypeAdapter(this, mapper);
            dynamicListView.setAdapter(adapter);
            dynamicListView.setOnItemClickListener(new DynamicThemeItemClickListener(this));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes the status hint and which rows look enabled, from the current certification state
     * and the configs. It only styles the rows; onClick repeats its own access checks.
     */
    private void updateFunctionEnabled() {
        int unsetValue = DoctorHeadView.unsetValue;

        switch (CertificationUtil.getInstance().getCertificateStatus()) {
            case CertificationUncommitted:
                // Only the uncommitted status gets a background drawable. The other statuses pass
                // DoctorHeadView.unsetValue for it, and certificated passes unsetValue for both
                // the text and the drawable.
                doctorHeadView.setStatusHint(R.string.status_go_to_certification, R.drawable.bg_btn_ok);
                break;
            case PendingCertification:
                doctorHeadView.setStatusHint(R.string.status_pending_certification, unsetValue);
                break;
            case Certificating:
                doctorHeadView.setStatusHint(R.string.status_certificating, unsetValue);
                break;
            case CertificationRejected:
                doctorHeadView.setStatusHint(R.string.status_modify_info, unsetValue);
                break;
            case Certificated:
            default:
                doctorHeadView.setStatusHint(unsetValue, unsetValue);
                break;
        }
        /** ----------------我的名片--------------- */
        //设置我的名片可编辑状态
        boolean doctorEnableFlag = CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.PersonalInfo, false);
        doctorHeadView.setDoctorEnable(doctorEnableFlag);

        /** ---------患者教育--------------- */
        boolean patientEducationEnableFlag = CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.PatientEducation, false);
        patientCenterArrow.setMidTextEnabled(patientEducationEnableFlag);
        /** --------出诊设置--------------- */

        boolean clinicHoursEnableFlag = CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.ClinicHours, false);
        doctorWorkSettingArrow.setMidTextEnabled(clinicHoursEnableFlag);

        /** ----------邀请患者------------- */
        boolean patientAppointmentEnableFlag = CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.PatientAppointment, false);
        invitePatientArrow.setMidTextEnabled(patientAppointmentEnableFlag);

        /** ---------- 邀请医生------------- */
        boolean invitePeersEnableFlag = OuterConfigManager.getInstance().getConfig().confData.funSwitch.yly.isShow == 1;
        inviteDoctorArrow.setMidTextEnabled(invitePeersEnableFlag);

        /** -------- 咨询设置--------------- */
        boolean consultSettingsFlag = CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.ConsultSettings, false);
        consultSettingArrow.setMidTextEnabled(consultSettingsFlag);

        /** -------- 我的钱包--------------- */
        boolean myWalletEnable = CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.MyWallet, false);
        myWalletArrow.setMidTextEnabled(myWalletEnable);

        /** --------------我的评价 --------------------------*/
        boolean evaluationEnableFlag = CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.Evaluation, false);
        patientEvaluationArrow.setMidTextEnabled(evaluationEnableFlag);

        /** ----------- 百科直通车--------------- */
        if (DoctorApplication.getInstance().getMyInfo() != null && DoctorApplication.getInstance().getMyInfo().isCanUseBaike()) {
            baikeThroughTrainArrow.setVisibility(View.VISIBLE);
            baikeEnabled = true;
        } else {
            baikeThroughTrainArrow.setVisibility(View.GONE);
        }

        /** ----------- 用药助手--------------- */
        boolean b;
        // A missing drug config counts as allowed; only a config that denies access disables the
        // row.
        InnerServerConfModel.Drug drug = InnerCommonConfigUtil.getInstance().getConfig().getConfData().getDrug();
        if (drug == null || drug.isAccessDrug()) {
            b = true;
        } else {
            b = false;
        }
        medicalAssistantArrow.setMidTextEnabled(b);
    }

    // 未认证通过时不显示资料完整度提示
    private void updateIntegrityTip() {

        // Doctors who are not certificated never see the banner, whatever the stored percentage.
        if (!CertificationUtil.getInstance().isCertificated()) {
            if (dataIntegrityTip != null) {
                dataIntegrityTip.setVisibility(View.GONE);
            }
        } else {
            int percent = AppPreferences.getInstance().getDataIntegrity();

            // A complete profile, at 100 or more, hides the banner even when the visibility
            // preference is on.
            if (percent >= 100) {
                dataIntegrityTip.setVisibility(View.GONE);
            } else {
                // Below 100, the banner still depends on the stored visibility preference.
                boolean show = AppPreferences.getInstance().isDataIntegrityVisiable();

                // 资料完整度小于100且需要提示时，显示完整度横幅
                if (show) {
                    String description = getResources().getText(
                            R.string.info_tip_pre).toString();
                    // For example, percent 85 gives step "85%"; the full text is the info_tip_pre
                    // string followed by "85%", and only "85%" is colored my_tip_red.
                    String step = String.valueOf(percent) + "%";

                    String preText = description + step;
                    SpannableString text = new SpannableString(description + step);

                    SpanUtils.highlightText(preText, step, text,
                            getResources().getColor(R.color.my_tip_red));
                    dataIntegrityTip.setText(text, TextView.BufferType.SPANNABLE);
                    dataIntegrityTip.setVisibility(View.VISIBLE);
                } else {
                    dataIntegrityTip.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Starts an asynchronous fetch with a new MyInfoPresenter on each call. The result is
     * delivered to MyInfoLoadListener, and the request is tagged with TAG so onDestroy can cancel
     * it.
     */
    public void loadData() {
        requestTask = new MyInfoPresenter(TAG);
        requestTask.setCallback(new MyInfoLoadListener(this));
        requestTask.loadMyInfo(true);
    }

    /**
     * Fetches the invite patient intro switch under the same tag; InvitePatientIntroListener
     * receives the result.
     */
    private void loadInvitePatientIntro() {
        InvitePatientIntroPresenter presenter = new InvitePatientIntroPresenter(TAG);
        presenter.setCallback(new InvitePatientIntroListener(this));
        presenter.loadInvitePatientIntroSwitch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent changes nothing; any non-null one refreshes the banner, whatever
        // the request code.
        if (data != null) {
            switch (requestCode) {
                // Request 7 is the personal info screen started by openPersonalInfo. For 6 and 7,
                // a returned myinfo extra replaces the application cache, so later repaints use
                // the edited data.
                case 6:
                case 7:
                    if (data
                            .getSerializableExtra("myinfo") != null) {
                        DoctorApplication
                                .getInstance()
                                .setMyInfo(
                                        (MyInfoResponse) data
                                                .getSerializableExtra("myinfo"));
                    }

                    break;
                default:
                    break;
            }

            // Uses the stored integrity percentage, which this method does not update itself.
            updateIntegrityTip();
        }
    }

    /**
     * 更新某个hint的可见性。
     *
     */
    private void updateHintVisibility(boolean isFirst) {
        // Stores the flag first, then hands the UI update to ActivityFlagRunnable on the main
        // thread; runOnUiThread runs it at once when the caller is already on that thread.
        AppPreferences.getInstance().setYlh(Boolean.valueOf(isFirst));
        this.runOnUiThread(new ActivityFlagRunnable(this, isFirst));
    }

    @Override
    public void onClick(final View v) {
        // 过滤重复点击，过滤no-net
        if (Tools.isFastDoubleClick()) {
            return;
        }
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
            return;
        }

        switch (v.getId()) {
            case R.id.data_integrity_tip:
                // A banner tap acts only for certificated doctors, and then goes to personal info.
                if (CertificationUtil.getInstance().isCertificated()) {
                    openIntegrityPage();
                }
                break;
            case R.id.btn_mytab_headview_check:
                Intent intent = new Intent(this, DoctorCertActivity.class);
                // 从我的发起
                intent.putExtra("activity_from", 705);
                startActivity(intent);
                break;
            case R.id.doctor_personal_info:
                // Stat codes are reported before the access check, so denied taps are counted too.
                PbStatReporter.report("040103");
                // 检查是否可使用个人资料功能
                if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.PersonalInfo, true)) {
                    switch (CertificationUtil.getInstance().getCertificateStatus()) {
                        // Pending and rejected statuses open the certification form with the same
                        // activity_from value the check button uses. Certificated opens personal
                        // info, and every other status shows a tip dialog whose dismiss listener
                        // holds the dialog.
                        case PendingCertification:
                        case CertificationRejected:
                            StatsManager.getInstance().onEventWithSession(this, "refuse_to_modify");

                            // 待认证或者认证失败从这个入口进入认证资料页面
                            Intent intentCert = new Intent(this,
                                    DoctorCertActivity.class);
                            intentCert.putExtra("activity_from",
                                    705);
                            startActivity(intentCert);
                            break;
                        case Certificated:
                            openPersonalInfo();
                            break;
                        case Certificating:
                        case CertificationUncommitted:
                        default:
                            // 其它状态弹出认证后才可查看的提示
                            CommonTipDialog tipDialog = new CommonTipDialog(MyActivity.this);
                            tipDialog.setTipText(this.getString(R.string.viewAfterCertification));
                            tipDialog.setButtonText(this.getString(R.string.data_num_tip_btn));
                            tipDialog.setListener(new CommonTipDismissListener(this, tipDialog));
                            tipDialog.show();
                            break;
                    }
                } else {
                    Logger.info("", "");
                }
                break;
            case R.id.doctor_work_setting:
                PbStatReporter.report("040104");

                if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.ClinicHours, true)) {
                    openWorkSetting();
                }
                break;
            case R.id.consult_setting:
                PbStatReporter.report("040105");
                if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.ConsultSettings, true)) {
                    if (Tools.isNetworkAvailable()) {
                        // The dot is cleared in preferences, in the view and in
                        // MyActivityRedDotUtil together, so the next initViews does not show it
                        // again.
                        AppPreferences.getInstance().putBoolean("consult_setting_red_dot", false);
                        consultSettingArrow.setRedDotVisibility(View.GONE);
                        MyActivityRedDotUtil.getInstance().removeRedDot(MyActivityRedDotUtil.RedDot.ConsultSet, true);
                        Intent consultSettingIntent = new Intent();
                        consultSettingIntent.setClass(MyActivity.this,
                                ConsultSettingActivity.class);
                        startActivity(consultSettingIntent);
                    } else {
                        ToastUtil.getInstance().showRes(R.string.net_error);
                    }
                }
                break;
            case R.id.my_wallet:
                PbStatReporter.report("040106");
                if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.MyWallet, true)) {
                    openWallet();
                }
                break;
            case R.id.doctor_patient_center:
                PbStatReporter.report("040107");
                if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.PatientEducation, true)) {
                    openPatientCenter();
                }
                break;
            case R.id.doctor_patient_evaluation:
                PbStatReporter.report("040111");

                if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.Evaluation, true)) {
                    // Opening evaluations clears only the current dot; the next evaluation
                    // broadcast or updateRedDots call can show it again.
                    patientEvaluationArrow.setRedDotVisibility(View.GONE);
                    MyActivityRedDotUtil.getInstance().removeRedDot(MyActivityRedDotUtil.RedDot.Evaluation, true);
                    Intent patientEvaluationIntent = new Intent(MyActivity.this, EvaluationActivity.class);
                    MyActivity.this.startActivity(patientEvaluationIntent);
                }
                break;
            case R.id.baike_through_train:
                PbStatReporter.report("040108");
                // Gated by the flag from updateFunctionEnabled instead of a certification check.
                if (baikeEnabled) {
                    Intent baikeThroughTrainIntent = new Intent(MyActivity.this,
                            BaiKeThroughTrainActivity.class);
                    MyActivity.this.startActivity(baikeThroughTrainIntent);
                }
                break;
            case R.id.medical_literatrue:
                if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.MedicalLiterature, true)) {
                    // The literature page URL comes from the outer config; an empty URL makes the
                    // tap do nothing.
                    String url = OuterConfigManager.getInstance().getConfig().confData.tips.Document.imageUrl;
                    if (!TextUtils.isEmpty(url)) {
                        BaseWebviewActivity.startWebview(MyActivity.this, String.valueOf(406),
                                this.getString(R.string.my_doctor_medical_literature), url);
                    }
                }
                break;
            case R.id.medical_assistant:

                if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.MedicalAssistant, true)) {
                    // Starts from the built-in ApiRequest URL. A drug config that denies access
                    // shows its limit reason and returns, and a non-empty configured URL replaces
                    // the default; for example, a config that allows access with an empty drug URL
                    // still opens the default page.
                    String url = ApiRequest.MEDICINE_USAGE_URL;
                    InnerServerConfModel.Drug drug = InnerCommonConfigUtil.getInstance().getConfig().getConfData().getDrug();
                    if (drug != null) {
                        if (!drug.isAccessDrug()) {
                            ToastUtil.getInstance().show(drug.getLimitReason());
                            return;
                        }
                        String drugUrl = drug.getDrugURL();
                        if (!TextUtils.isEmpty(drugUrl)) {
                            url = drugUrl;
                        }
                    }

                    // The chosen URL goes through ApiRequest.buildGetUrl with null extra
                    // parameters before the page opens.
                    String medicinalCollectionUrl = ApiRequest.buildGetUrl(url, null);
                    MedicalAssisWebViewActivity.startMedicalAssis(MyActivity.this, "my_medical_assistant",
                            this.getString(R.string.my_doctor_medical_assistant), medicinalCollectionUrl);
                }
                break;
            case R.id.invitate_patient:
                // The invite entries do their own checks in invitePatient and inviteDoctor, which
                // onResume also calls for shortcuts; these taps send no stat report here.
                invitePatient();
                break;

            case R.id.invitate_doctor:
                inviteDoctor();
                break;

            case R.id.help_and_feedback:
                PbStatReporter.report("040109");
                if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.HelpAndFeedback, true)) {
                    StatService.onEvent(MyActivity.this,
                            "help_and_feedback", "pass", 1);
                    FeedbackManager.getInstance().openFeedback(MyActivity.this);
                }
                break;
            case R.id.doctor_setting:
                PbStatReporter.report("040110");
                if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.Settings, true)) {
                    Intent intentSetting = new Intent(MyActivity.this,
                            SettingActivity.class);
                    MyActivity.this.startActivity(intentSetting);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shares the personal info path, so the banner and the header reach the same screen with the
     * same request code.
     */
    private void openIntegrityPage() {
        openPersonalInfo();
    }

    /**
     * Request code 7 matches the onActivityResult case that copies edited info back into the
     * cache.
     */
    private void openPersonalInfo() {
        if (DoctorApplication.getInstance().getMyInfo() == null) {
            ToastUtil.getInstance().showRes(R.string.no_doctor_id);
        } else {
            Intent intentInfo = new Intent(this,
                    DoctorPersonalInfoActivity.class);
            this.startActivityForResult(intentInfo,
                    7);
        }

    }

    private void openWorkSetting() {
        // A doctor id of zero or below is treated like absent info and only shows the toast.
        if (DoctorApplication.getInstance().getMyInfo() == null || DoctorApplication.getInstance().getMyInfo().getDoctorId().intValue() <= 0) {
            ToastUtil.getInstance().showRes(R.string.no_doctor_id);
        } else {
            Intent doctorWorkSetting = new Intent(MyActivity.this,
                    MyWorkSettingActivity.class);
            Bundle bundle = new Bundle();
            // The target screen receives from "MY" and the doctor id. Request code 26 gets no
            // special handling in onActivityResult beyond the banner refresh.
            bundle.putString("from",
                    "MY");
            bundle.putInt("doctor_id",
                    DoctorApplication.getInstance().getMyInfo().getDoctorId());
            doctorWorkSetting.putExtras(bundle);
            this.startActivityForResult(doctorWorkSetting,
                    26);
        }
    }

    private void openPatientCenter() {
        // The dot is cleared before the info check, so it goes away even when the toast path is
        // taken.
        AppPreferences.getInstance().setPatientCenterRedDot(false);
        patientCenterArrow.setRedDotVisibility(View.GONE);
        MyActivityRedDotUtil.getInstance().removeRedDot(MyActivityRedDotUtil.RedDot.PatientCenter, true);

        if (DoctorApplication.getInstance().getMyInfo() == null) {
            // 给予toast提示
            ToastUtil.getInstance().showRes(R.string.no_doctor_id);
        } else {
            StatsManager.getInstance().onEventWithSession(this, "my_patient_center");
            Intent intent = new Intent(this,
                    MyPatientCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("activity_from", 404);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Checks run in order: cached info, then certification, then the bundle built by
     * MsgDispatcher. Each failure shows its own toast and stops.
     */
    private void openPatientAppointment() {
        if (DoctorApplication.getInstance().getMyInfo() == null) {
            ToastUtil.getInstance().showRes(R.string.no_doctor_id);
        } else if (!CertificationUtil.getInstance().isCertificated()) {
            ToastUtil.getInstance().showRes(R.string.verify_my_invite);
        } else {
            StatService.onEvent(DoctorApplication.getInstance().getApplicationContext(),
                    "ylh_tag", "default", 1);
            Intent intentPatient = new Intent(this,
                    PatientActivity.class);
            Bundle bundle = MsgDispatcher.getInstance().buildBundle(DoctorApplication.getInstance().getMyInfo());
            if (bundle == null) {
                ToastUtil.getInstance().showRes(R.string.doctor_baseinfo_check_error);
            } else {
                intentPatient.putExtras(bundle);
                startActivity(intentPatient);
            }
        }
    }

    private void openYlyWebPage() {
        // Checks the network before recording the event and opening the invite page with an empty
        // title.
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
        } else {
            StatService.onEvent(DoctorApplication.getInstance().getApplicationContext(),
                    "yly_tag", "default", 1);
            BaseWebviewActivity.startWebview(MyActivity.this, "from_my_to_yly", "", ApiRequest.YLY_ZX_ACTIVITY_URL);
        }
    }

    private void openWallet() {
        // Opens the wallet with no extras; the caller in onClick has already checked access.
        Intent myWalletIntent = new Intent(this,
                PersonalWalletActivity.class);
        this.startActivity(myWalletIntent);
    }

    /**
     * 打开预约奖励页面
     */
    final void openAptReward() {
        // Opens the web page with the switch's title and URL; without network it shows a toast
        // instead.
        if (invitePatientIntroSwitch != null) {
            if (Tools.isNetworkAvailable()) {
                BaseWebviewActivity.startWebview(MyActivity.this, "apt_reward",
                        invitePatientIntroSwitch.getTitle(), invitePatientIntroSwitch.getUrl());
            } else {
                ToastUtil.getInstance().showRes(R.string.common_no_network);
            }
        }
    }

    /**
     * Created during instance initialization, before onCreate, so initViews can attach it to the
     * title's right button.
     */
    public View.OnClickListener titleRightClickListener = new SystemMessageClickListener(this);

    /**
     * 监听个人中心信息加载成功
     */
    public void onMyInfoChanged(MyInfoResponse myInfoResponse) {
        // 设置当前用户id
        MyInfoResponse myInfo = DoctorApplication.getInstance().getMyInfo();
        // Works on the application cache, not on the argument. The pass id comes from the uid
        // captured in onCreate, which is null without a session.
        if (myInfo != null) {
            myInfo.setPassId(uid);
        }

        applyDoctorInfo(myInfo);
    }

    /**
     * 信息加载失败时提示，并应用当前的医生信息
     */
    public void handleMyInfoLoadFailure() {
        // 无数据的时候，toast提示
        this.runOnUiThread(new RequestFailToastRunnable(this));
        // The toast goes through runOnUiThread so this can be called off the main thread; the
        // cached info is still applied so the page shows what is already known.
        applyDoctorInfo(DoctorApplication.getInstance().getMyInfo());
    }

    /**
     * 应用医生配置
     */
    public void applyDoctorInfo(final MyInfoResponse myInfoResponse) {
        // 需要关注的各种状态统一放到这里处理

        // 设置资料完整度
        if (myInfoResponse != null) {
            // Only non-null info updates the stored integrity; null keeps the old percentage the
            // banner uses.
            AppPreferences.getInstance().setDataIntegrity(myInfoResponse.getIntegrity());
        }

        // When feature 608 is enabled, the ylh switch decides: isShow 1 gives true and any other
        // value gives false.
        if (OuterConfigManager.getInstance().isFeatureEnabled(608)) {
            if (OuterConfigManager.getInstance().getConfig().confData.funSwitch.ylh.isShow == 1) {
                updateHintVisibility(true);
            } else {
                updateHintVisibility(false);
            }
        } else {
            // 未启用该功能开关时默认显示
            updateHintVisibility(true);
        }

        // 在主线程刷新页面
        this.runOnUiThread(new MyActivityRefreshRunnable(this));
    }

    /**
     * 第一次进来显示蒙层
     */
    private void showHelpShade() {
        // -1 means the p_my_help key was never stored. The shade opens with request code 22 on
        // each create while the key stays unset and the network is available.
        int shadeFlag = AppPreferences.getInstance().getInt("p_my_help", -1);
        if (shadeFlag == -1 && Tools.isNetworkAvailable()) {
            Intent intentShade = new Intent(MyActivity.this,
                    CommonShadeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("activity_from",
                    400);
            intentShade.putExtras(bundle);
            this.startActivityForResult(intentShade,
                    22);
        }
    }

    /**
     * Shared by the row click and the 409 shortcut; when access is denied, it stops here.
     */
    public void invitePatient() {
        // 这里首先判断权限
        if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.PatientAppointment, true)) {
            openPatientAppointment();
        }
    }

    public void inviteDoctor() {
        // A missing yly switch still opens the page. isShow 0 shows the delay toast, and any other
        // value opens the page after a network check.
        if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.InvitePeers, true)) {
            FunctionSwitch yylSwitch = OuterConfigManager.getInstance().getConfig().confData.funSwitch.yly;
            if (yylSwitch != null && yylSwitch.isShow == 0) {
                ToastUtil.getInstance().showRes(R.string.yly_delay_tips);
            } else {
                openYlyWebPage();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Receivers are unregistered so the destroyed activity receives no more broadcasts; an
        // IllegalArgumentException from an unregistered receiver is caught and printed.
        try {
            unregisterReceiver(evaluationRedDotReceiver);
            unregisterReceiver(systemMsgRedDotReceiver);
            unregisterReceiver(refreshMyInfoReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        AppPreferences.getInstance().setMyactivityTag(false);
        // Cancels in-flight requests from both presenters by their shared tag before the base
        // class tears down.
        DoctorDataManager.getInstance().cancelRequests(TAG);
        dismissCommonTipDialog();
        super.onDestroy();
    }

}
