/*
 * Shows a doctor's verification state by swapping pass, fail or submit fragments into one
 * container. onCreate shows a loading view and asks for the user state through StateCallback. The
 * refresh button and the auto-refresh rule ask for the audit state through VerifyStateCallback,
 * whose result reaches onStateLoaded. Auto refresh runs on resume after 10 resumes or one day, and
 * only while the status is pending or the screen came from submit; a pass or fail result sets the
 * fields to "done" and stops it. Sharing builds a URL carrying the invite code, and three
 * statistics methods map a share platform index to an event name.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.SharePopupWindow;
import com.baidu.doctor.dialog.ExitConfirmPopup;
import com.baidu.doctor.update.ClientUpdateManager;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.fragment.ShareActionListener;
import com.baidu.doctor.fragment.VerifyActionListener;
import com.baidu.doctor.fragment.VerifyFailFragment;
import com.baidu.doctor.fragment.VerifyPassFragment;
import com.baidu.doctor.fragment.VerifyResultListener;
import com.baidu.doctor.fragment.VerifySubmitFragment;
import com.baidu.doctor.models.ShareDataModel;
import com.baidu.doctordatasdk.api.DoctorApi;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserState_Audit;
import com.baidu.doctordatasdk.extramodel.GoodAtResponse;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

public class ClaimDoctorVerifyActivity extends BaseTitleActivity implements View.OnClickListener, VerifyResultListener, VerifyActionListener, ShareActionListener {

    private static final String TAG = ClaimDoctorVerifyActivity.class.getSimpleName();

    /**
     * Filled by handleIntentExtras or onStateLoaded and exposed through getUserStateAudit for
     * fragments.
     */
    private DoctorRegister_UserState_Audit userStateAudit;
    private ImageButton refreshButton;
    private ImageButton moreButton;
    /**
     * verifyStatus and source together gate checkAutoRefresh; "2" or "submit" allow it, and "done"
     * stops it.
     */
    private String verifyStatus = "";
    private String source = "";
    /**
     * True from onCreate or onResume until onPause; refreshIfResumed checks for an update only
     * while it is true.
     */
    private boolean resumed = false;
    private int resumeCount = 0;
    private long lastLoadTime = 0;

    //分享
    private ShareDataModel shareData;
    /**
     * Package-visible and empty until set, so inviteColleagues requests the state first instead of
     * sharing.
     */
    String inviteCode = "";
    private String shareUrl;


    public DoctorRegister_UserState_Audit getUserStateAudit() {
        return userStateAudit;
    }

    public ImageButton getRefreshButton() {
        return refreshButton;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_container);
        resumed = true;
        setupTitleBar();
        // The one-day auto-refresh window starts counting from creation.
        lastLoadTime = System.currentTimeMillis();
        showLoading(getResources().getString(R.string.progress_loading));
        requestState(true);
    }

    private void requestState(Boolean show) {
        // Requests are tagged with TAG so that onDestroy can cancel every one still pending.
        DoctorApi.getInstance().getUserState(TAG, new StateCallback(ClaimDoctorVerifyActivity.this, show));
    }

    private void refreshIfResumed() {
        if (resumed) {
            Logger.debug("dht", getClass().getSimpleName() + " 进行升级请求 ");
            ClientUpdateManager.getInstance().checkUpdate(true, null);
        }
    }

    final void handleIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // getString with a "" default keeps the comparisons null-safe. A verifystate of "1" takes
        // priority over from "submit", and if neither matches no fragment is shown.
        if (bundle.getString("verifystate", "").equals("1")) {
            //获取审核状态
            userStateAudit = (DoctorRegister_UserState_Audit) bundle.getSerializable("UserStateModel_audit");
            // A missing audit model shows a toast and switches no fragment.
            if (userStateAudit == null) {
                ToastUtil.getInstance().show("获取信息错误，请退出app重试");

            } else {
                // 认证状态 0:通过 1:拒绝 2:待审核
                verifyStatus = String.valueOf(userStateAudit.getStatus());
                if (verifyStatus.equals("1")) { //被拒绝 1
                    //如果被拒绝 跳转拒绝页面
                    switchFragment(currentFragment, new VerifyFailFragment(), R.id.fragment_container);
                } else if (verifyStatus.equals("0")) { // 认证成功 0
                    //如果认证成功 跳转通过界面
                    switchFragment(currentFragment, new VerifyPassFragment(), R.id.fragment_container);
                } else if (verifyStatus.equals("2")) { // 待审核 2
                    switchFragment(currentFragment, new VerifySubmitFragment(), R.id.fragment_container);
                }

                refreshIfResumed();
            }
        } else if (bundle.getString("from", "").equals("submit")) {
            source = "submit";
            //如果待提交 跳转提交前界面
            switchFragment(currentFragment, new VerifySubmitFragment(), R.id.fragment_container);
        }
    }

    private void setupTitleBar() {
        setTitleText("百度医生认证");

        // The text button is hidden because this screen uses icon buttons on both sides.
        getRightTextButton().setVisibility(View.GONE);

        setLeftButtonIcon(R.drawable.icon_refresh);
        // The left title button, normally back, is reused here as the refresh button.
        refreshButton = getLeftButton();
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(this);
        setRightButtonIcon(R.drawable.more);
        moreButton = getRightButton();
        setRightButtonVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this);
        // Margins and padding on the more button are zeroed so its icon fills the button.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) moreButton.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        moreButton.setLayoutParams(lp);
        moreButton.setPadding(0, 0, 0, 0);
    }


    @Override
    public void onClick(View v) {
        if (Tools.isFastDoubleClick()) return;
        // Buttons are matched by identity with the stored references, not by view id.
        if (v == refreshButton) {
            boolean isNetWorkOk = Tools.isNetworkAvailable();
            if (isNetWorkOk) {

                //统计点击刷新
                StatService.onEvent(ClaimDoctorVerifyActivity.this, "claim_verify_refresh", "default", 1);

                showLoading(getResources().getString(R.string.progress_loading));
                requestVerifyState();
                // A manual refresh restarts both auto-refresh counters, so the next automatic
                // request waits for another 10 resumes or day.
                resetRefreshTimer();
            } else {
                ToastUtil.getInstance().showRes(R.string.net_error);
            }
        } else if (v == moreButton) {
            new ExitConfirmPopup(this).setupViews();
        }

    }

    private void requestVerifyState() {
        DoctorApi.getInstance().getAuditState(TAG, new VerifyStateCallback(this));
    }

    final void onStateLoaded(int statusCode, DoctorRegister_UserState_Audit userStateAudit) {
        this.userStateAudit = userStateAudit;
        // Only statusCode 1 counts as a loaded result. Status 0 shows the pass page and 1 the fail
        // page, and both set the fields to "done". Any other status, such as 2 for pending, keeps
        // the current fragment, and auto refresh carries on.
        if (statusCode == 1) {
            if (userStateAudit.getStatus() == 0) {
                switchFragment(currentFragment, new VerifyPassFragment(), R.id.fragment_container);
                verifyStatus = "done";
                source="done";
            } else if (userStateAudit.getStatus() == 1) {
                switchFragment(currentFragment, new VerifyFailFragment(), R.id.fragment_container);
                verifyStatus = "done";
                source="done";
            }
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        checkAutoRefresh();
    }

    private void checkAutoRefresh() {
        resumeCount++;
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, and it fits in an int. Since each
        // onResume adds one, the tenth resume after the last reset triggers the request even
        // within a day.
        if (resumeCount >= 10 || (System.currentTimeMillis() - lastLoadTime) >= 24 * 60 * 60 * 1000) {
            // Calling toString on these strings changes nothing; the request is sent only for
            // pending status "2" or when source is "submit".
            if (verifyStatus.toString().equals("2".toString()) || source.equals("submit")) {
                showLoading(getResources().getString(R.string.progress_loading));
                requestVerifyState();
                resetRefreshTimer();
            }
        }
    }

    private void resetRefreshTimer() {
        resumeCount = 0;
        lastLoadTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending request tagged with TAG before the activity goes away, so
        // callbacks do not arrive afterwards.
        DoctorApi.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.debug("dht", TAG + " onSaveInstanceState() is called");
    }

    /**
     * 跳转到确认信息页面
     * @param bundle
     */
    @Override
    public void openConfirm(Bundle bundle) {
        Intent intent = new Intent(this, ClaimDoctorComfirmActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * 跳转到工作身份时间设置
     * @param bundle
     */
    @Override
    public void openWorkTime(Bundle bundle) {
        Intent intent = new Intent(this,WorkTimeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转到擅长界面
     * @param goodAtResponse
     */
    @Override
    public void openSkillAdd(GoodAtResponse goodAtResponse) {
        SkillAddActivity.start(this, SkillAddActivity.From.COMPLETE_AUTH, goodAtResponse, -1);
    }

    /**
     * 展示认证详情及医院审核意思
     */
    @Override
    public void openVerifyDetail() {
        startActivity(new Intent(this, ClaimDoctorVerifyDetailActivity.class));
    }

    /**
     *邀请医生
     */
    @Override
    public void inviteColleagues() {
        Logger.debug("dht","yly_ep===【"+inviteCode+"】");
        //点击邀请同事分享
        StatService.onEvent(this,"verify_yly_share", "default", 1);
        // When the invite code is empty, only the user-state request is sent, with no loading view
        // shown; this call shares only when a code is already known.
        if (Tools.isEmpty(inviteCode)) { //如果邀请码为空 先请求监听到inviteCode赋值
            requestState(false);
        } else {
            shareInvite();
        }
    }

    final void shareInvite(){
        prepareShare(inviteCode);
        // prepareShare must run first because the popup is built from the shareData it creates.
        new SharePopupWindow(ClaimDoctorVerifyActivity.this, shareData).toggle();
    }

    /**
     * 准备分享需要的数据 内容
     */
    private void prepareShare(String inviteCode) {
        // This reassigns the parameter, which shadows the field. Without it a null code would
        // append "null", so the URL ends in "yly_ep=" instead.
        inviteCode = inviteCode == null ? "" : inviteCode;
        shareUrl = buildShareUrl(inviteCode);
        shareData = new ShareDataModel();
        shareData.setLinkUrl(shareUrl);
        shareData.setShareType("YLY");
    }

    /**
     * 组装分享的拼接 url 连接
     * @param inviteCode
     * @return
     */
    private String buildShareUrl(String inviteCode) {
        // Example: inviteCode "ABC" gives the wise host +
        // "/wise/yly/activity?yly_page_from=yly_activity&yly_source=cart&yly_ep=ABC".
        String tempShareUrl = AppConstants.sessionToken + "/wise/yly/activity?yly_page_from=yly_activity" + "&" + "yly_source" + "=" + "cart" + "&" + "yly_ep" + "=" + inviteCode;
        Logger.debug("dht", "点击发送邀请url==" + tempShareUrl);
        return tempShareUrl;
    }
    /** 统计分享取消 */
    public void statisticsShareCancel(int sharePlatform) {
        Logger.debug("dht", "【InviteDoctorActivity statisticsShareCancel】");
        // Indexes 0 to 5 map to WeChat friend, WeChat moments, QQ friend, QQ zone, Weibo and SMS;
        // any other index is counted as "other". The same mapping is used by the error and
        // complete methods.
        switch (sharePlatform) {
            case 0:
                StatService.onEvent(this, "yly_share_weixinfriend_quit", "pass", 1);
                break;

            case 1:
                StatService.onEvent(this, "yly_share_weixinzone_quit", "pass", 1);
                break;

            case 2:
                StatService.onEvent(this, "yly_share_qqfriend_quit", "pass", 1);
                break;

            case 3:
                StatService.onEvent(this, "yly_share_qqzone_quit", "pass", 1);
                break;

            case 4:
                StatService.onEvent(this, "yly_share_weibo_quit", "pass", 1);
                break;

            case 5:
                StatService.onEvent(this, "yly_share_sms_quit", "pass", 1);
                break;

            default:
                StatService.onEvent(this, "yly_share_other_quit", "pass", 1);
                break;
        }
    }

    /** 统计分享失败 */
    public void statisticsShareError(int sharePlatform) {
        Logger.debug("dht", "【InviteDoctorActivity statisticsShareError】");
        // The same index mapping as the cancel method, recorded as _fail events.
        switch (sharePlatform) {
            case 0:
                StatService.onEvent(this, "yly_share_weixinfriend_fail", "pass", 1);
                break;

            case 1:
                StatService.onEvent(this, "yly_share_weixinzone_fail", "pass", 1);
                break;

            case 2:
                StatService.onEvent(this, "yly_share_qqfriend_fail", "pass", 1);
                break;

            case 3:
                StatService.onEvent(this, "yly_share_qqzone_fail", "pass", 1);
                break;

            case 4:
                StatService.onEvent(this, "yly_share_weibo_fail", "pass", 1);
                break;

            case 5:
                StatService.onEvent(this, "yly_share_sms_fail", "pass", 1);
                break;

            default:
                StatService.onEvent(this, "yly_share_other_fail", "pass", 1);
                break;
        }

    }

    /** 统计分享完成 */
    public void statisticsShareComplete(int sharePlatform) {
        Logger.debug("dht", "【InviteDoctorActivity statisticsShareComplete】");
        // The same index mapping again, recorded as _success events when a share finishes.
        switch (sharePlatform) {
            case 0:
                StatService.onEvent(this, "yly_share_weixinfriend_success", "pass", 1);
                break;

            case 1:
                StatService.onEvent(this, "yly_share_weixinzone_success", "pass", 1);
                break;

            case 2:
                StatService.onEvent(this, "yly_share_qqfriend_success", "pass", 1);
                break;

            case 3:
                StatService.onEvent(this, "yly_share_qqzone_success", "pass", 1);
                break;

            case 4:
                StatService.onEvent(this, "yly_share_weibo_success", "pass", 1);
                break;

            case 5:
                StatService.onEvent(this, "yly_share_sms_success", "pass", 1);
                break;

            default:
                StatService.onEvent(this, "yly_share_other_success", "pass", 1);
                break;
        }
    }
}
