/*
 * Offers four ways to invite a patient: showing the doctor's QR code, entering a phone number, or
 * sharing an invite link to WeChat or QQ. onCreate starts loading the doctor's own info through
 * MyInfoPresenter with an AddPatientLoadCallback. The QR and share paths read the myInfo field and
 * show a failure toast while it is still null. Each tap records a stats event first, even when the
 * action then stops. Nothing in this class assigns myInfo; it is package-visible.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.models.ShareDataModel;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.ImageTextArrow;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.common.util.ShareManager;

/**
 * 添加患者Activity
 */
public class AddPatientActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Tag passed to the presenter so its requests are labelled with this screen.
     */
    private static final String logTag = AddPatientActivity.class.getSimpleName();
    MyInfoResponse myInfo;
    private MyInfoPresenter inviteHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient);
        StatsManager.getInstance().onEventWithSession(this, "patient_add_activity");
        // 初始化CommonTitle
        initViews();
        initTitleBar();

        requestMyInfo();
    }

    private void initViews() {
        ImageTextArrow addQRCode = (ImageTextArrow) findViewById(R.id.add_patient_qrcode);
        ImageTextArrow addPhone = (ImageTextArrow) findViewById(R.id.add_patient_phone);
        ImageTextArrow addWeChat = (ImageTextArrow) findViewById(R.id.add_patient_wechat);
        ImageTextArrow addQQ = (ImageTextArrow) findViewById(R.id.add_patient_qq);

        addQRCode.setOnClickListener(this);
        addPhone.setOnClickListener(this);
        addWeChat.setOnClickListener(this);
        addQQ.setOnClickListener(this);
    }

    private void initTitleBar() {
        setTitle(R.string.add_patient_title);

        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new AddPatientCloseListener(AddPatientActivity.this));
    }

    /**
     * 请求我的基本信息
     */
    private void requestMyInfo() {
        inviteHelper = new MyInfoPresenter(logTag);
        inviteHelper.setCallback(new AddPatientLoadCallback(this));
        // The request is asynchronous, so a tap right after opening can still find myInfo null.
        inviteHelper.loadMyInfo(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_patient_qrcode:
                StatsManager.getInstance().onEventWithSession(this, "patient_add_qr_code");
                if (myInfo == null) {
                    ToastUtil.getInstance().showRes(R.string.add_patient_info_failure);
                    return;
                }
                Intent MyQRCode = new Intent(this, MyQrCodeActivity.class);
                Bundle mBundle = new Bundle();
                // The whole info object is passed to the QR screen as a Serializable extra.
                mBundle.putSerializable("myInfo", myInfo);
                MyQRCode.putExtras(mBundle);
                startActivity(MyQRCode);
                break;
            case R.id.add_patient_phone:
                StatsManager.getInstance().onEventWithSession(this, "patient_add_by_phone");
                Intent addByPhone = new Intent(this, InputPatientPhoneActivity.class);
                startActivity(addByPhone);
                break;
            case R.id.add_patient_wechat:
                StatsManager.getInstance().onEventWithSession(this, "patient_add_weChat_friend");
                shareInvite(0);
                break;
            case R.id.add_patient_qq:
                StatsManager.getInstance().onEventWithSession(this, "patient_add_qq_friend");
                shareInvite(2);
                break;
        }
    }

    /**
     * 获取添加患者分享地址
     */
    private String buildInviteUrl() {
        // The link joins AppConstants.sessionToken, a fixed path, the doctor id and fixed tracking
        // parameters. It reads myInfo without a null check, so it is only called after shareInvite
        // has checked it.
        String inviteUrl = AppConstants.sessionToken +
                "/wise/doctor/invite?doctorId=" +
                myInfo.getDoctorId() +
                "&zt=ylh&zt_ext=6#/doctor/detail/";
        return inviteUrl;
    }

    /** 根据类型执行分享
     *
     * @param type  0:微信好友 2:QQ好友
     */
    private void shareInvite(int type) {

        if (myInfo == null) {
            ToastUtil.getInstance().showRes(R.string.add_patient_info_failure);
            return;
        }
        // The share card carries the doctor's name, department and invite link, under the share
        // type "YHGL".
        ShareDataModel dataModel = new ShareDataModel();
        dataModel.setDoctorName(myInfo.getName());
        dataModel.setLinkUrl(buildInviteUrl());
        dataModel.setdName(myInfo.getDepartment());
        dataModel.setShareType("YHGL");
        ShareManager.getInstance().shareByType(this, type, dataModel, new AddPatientShareListener(AddPatientActivity.this));
    }
}
