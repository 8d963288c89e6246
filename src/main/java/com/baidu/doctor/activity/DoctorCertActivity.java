/*
 * Collects a doctor's name, ID number, phone, SMS code, hospital, department and licence photo for
 * certification, prefills them from the server and submits them. onCreate builds the views and
 * then calls loadDoctorInfo, which fetches the stored status through a DoctorInfoCallback.
 * fillDoctorInfo is the method that prefills the fields and marks rejected ones in red with their
 * rejection text. Hospital and department are edited in BaseShortEditActivity and come back
 * through onActivityResult with request codes 4 and 3, and the photo goes through photoPicker with
 * request code 20. validateInput copies the trimmed view values into the fields that
 * submitCertification sends, so it must run before any submit.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.basic.input.CharLengthFilter;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.dialog.CommonRecordConfirmDialog;
import com.baidu.doctor.dialog.ExitConfirmPopup;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.update.UpdatePrompt;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.VerifyCodeUtil;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctor.views.ImageTextArrowForNewer;
import com.baidu.doctordatasdk.api.AgreementManager;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.DoctorStatusApi;
import com.baidu.doctordatasdk.request.RequestSender;
import com.baidu.doctordatasdk.extramodel.DoctorInformationStatusResponse;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.baidu.doctordatasdk.extramodel.PhoneCheckResponse;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;

import java.util.HashMap;

/**
 * 认证页面
 */
public class DoctorCertActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * 页面标识位
     */
    private static boolean isActive = false;

    /**
     * Tag passed with every request this screen makes, so onDestroy can cancel the DoctorStatusApi
     * requests by it.
     */
    private final String logTag = DoctorCertActivity.class.getSimpleName();

    /*
    * 页面元素定义
    * */
    private TextView welcomeTips;
    ImageTextArrowForNewer nameItem;
    private EditText nameEdit;
    ImageTextArrowForNewer idItem;
    private EditText idEdit;
    private ImageTextArrowForNewer phoneItem;
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private Button verifyCodeButton;
    private ImageView licenceView;
    TextView hospitalItem;
    TextView departmentItem;
    private TextView protocolText;

    //驳回信息
    LinearLayout hospitalWrongLayout;
    LinearLayout departmentWrongLayout;
    LinearLayout photoWrongLayout;
    private LinearLayout nameWrongLayout;
    private LinearLayout idWrongLayout;
    private TextView nameWrongText;
    private TextView idWrongText;
    private TextView hospitalWrongText;
    private TextView departmentWrongText;
    private TextView photoWrongText;

    /*
    * 页面默认显示数据定义
    * */
    String sourceCode = ""; //邀请码
    /**
     * Current hospital and department values, written by onActivityResult and again from the views
     * by validateInput.
     */
    private String hospitalName = "";
    private String department = "";
    /**
     * Server-side hospital and department, filled only when that field was rejected, so
     * onActivityResult can keep a rejected value red while it is unchanged.
     */
    private String originalHospital = "";
    private String originalDepartment = "";

    private CommonRecordConfirmDialog recordConfirmDialog;  //邀请码填充
    private ImageUploadRequest photoPicker;  //照片上传管理器

    /*医生相关信息，页面填充*/
    private String userName;
    private String identification;
    private String phone;
    private String captcha;
    private final int defaultMode = 0;
    /**
     * Set to 0 when the licence view is tapped; onActivityResult forwards request code 20 to
     * photoPicker only while it is 0.
     */
    private int pickerState = 0;
    /**
     * Photo URLs that are sent on submit; validateInput refuses to submit unless both are
     * non-empty, and fillDoctorInfo fills them only as a pair.
     */
    String certificatePic = "";
    String certificateThumbnail = "";
    /**
     * Starts at -1; submitCertification adds the "zt" source tag only when this equals 0.
     */
    int certifyMode = -1;

    private Intent homeIntent;
    private Bundle homeBundle;

    private UpdatePrompt updateHelper;

    /**
     * Launch source, 50 by default, overwritten by getActivityFrom from the launching intent.
     */
    private int activityFrom = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_check_new);
        isActive = true;
        updateHelper = new UpdatePrompt(this);
        // Records a session stats event each time this screen is created.
        StatsManager.getInstance().onEventWithSession(this, "checkin_first_show");
        // initIntents must run before anything can reach goToHome, because goToHome writes into
        // homeBundle and homeIntent.
        initIntents();
        initTitleBar();
        // Views are initialised before loading so that the load result has views to fill.
        initViews();
        checkNetworkAndLoad();
        if (isActive) {
            // The update check runs only while the stored "app_has_update_tag" flag is false.
            boolean isLoaded = AppPreferences.getInstance().getBoolean("app_has_update_tag", false);
            if (!isLoaded) {
                updateHelper.checkForUpdate(true);
            }
        }
    }

    @Override
    protected void onPause() {
        // isActive is static, so every instance of this screen shares the flag.
        isActive = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    /**
     * 初始化activity跳转相关，包括首页。
     */
    private void initIntents() {
        homeIntent = new Intent(this, TabMainActivity.class);
        // Shared by handleBack and goToHome: handleBack adds "activity_object" first, and goToHome
        // then adds "activity_from" before attaching the bundle to homeIntent.
        homeBundle = new Bundle();
    }

    /**
     * 获得调用认证的来源，需根据来源定制跳转
     *
     * @return 来源标识
     */
    final int getActivityFrom() {
        // Re-reads the extra on each call; when extras exist but lack the key the result is 50,
        // and when there are no extras the last stored value is returned (50 initially).
        Intent previousIntent = getIntent();
        if (previousIntent != null && previousIntent.getExtras() != null) {
            Bundle previousBundle = previousIntent.getExtras();
            if (previousBundle != null) {
                activityFrom = previousBundle.getInt("activity_from", 50);
            }
        }
        return activityFrom;
    }

    /**
     * 检查网络链接并加载认证数据
     */
    private void checkNetworkAndLoad() {
        // Without a network only a toast is shown and nothing retries, so the form stays empty
        // until the screen is reopened.
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
        } else {
            loadDoctorInfo();
        }
    }


    /**
     * 初始化页面
     */
    private void initViews() {
        findViewById(R.id.claim_baseinfo_btn_next).setOnClickListener(this);
        findViewById(R.id.invite_code).setOnClickListener(this);
        welcomeTips = (TextView) findViewById(R.id.checkin_welcome_tips);
        welcomeTips.setText(
                OuterConfigManager.getInstance().getConfig().confData.tips.AuthFirst.hint);
        protocolText = (TextView) findViewById(R.id.bottom_tv);
        protocolText.setOnClickListener(this);
        //设置部分文字颜色
        protocolText.setText(
                Html.fromHtml("<font color=#999999>我已阅读</font><font color=#5DB6DE>《示例平台用户协议》</font>"));
        // initPhoneItem must come before initVerifyCode, because initVerifyCode attaches a watcher
        // to phoneEdit, which is null until initPhoneItem sets it.
        initNameItem();
        initIdItem();
        initPhoneItem();
        initVerifyCode();
        initDepartmentItem();
        initHospitalItem();
        initWrongInfoViews();
        initLicenceView();
        initPhotoPicker();
    }

    /**
     * 初始化驳回信息提示区域
     */
    private void initWrongInfoViews() {
        hospitalWrongLayout = (LinearLayout) findViewById(R.id.checkin_hospital_wrong_info);
        departmentWrongLayout = (LinearLayout) findViewById(R.id.checkin_department_wrong_info);
        photoWrongLayout = (LinearLayout) findViewById(R.id.checkin_photo_wrong_info);
        nameWrongLayout = (LinearLayout) findViewById(R.id.checkin_name_wrong_info);
        idWrongLayout = (LinearLayout) findViewById(R.id.checkin_id_wrong_info);
        nameWrongText = (TextView) findViewById(R.id.checkin_name_wrong_info_tv);
        idWrongText = (TextView) findViewById(R.id.checkin_id_wrong_info_tv);
        hospitalWrongText = (TextView) findViewById(R.id.checkin_hospital_wrong_info_tv);
        departmentWrongText = (TextView) findViewById(R.id.checkin_department_wrong_info_tv);
        photoWrongText = (TextView) findViewById(R.id.checkin_photo_wrong_info_tv);
    }

    /**
     * 初始化证件照展示view
     */
    private void initLicenceView() {
        licenceView = (ImageView) findViewById(R.id.checkin_physician_licence_view);
        licenceView.setOnClickListener(this);
    }

    /**
     * 初始化科室填写item
     */
    private void initDepartmentItem() {
        departmentItem = (TextView) findViewById(R.id.my_depart_item);
        departmentItem.setOnClickListener(this);
    }

    /**
     * 初始化所在医院填写item
     */
    private void initHospitalItem() {
        hospitalItem = (TextView) findViewById(R.id.my_hospital_item);
        hospitalItem.setOnClickListener(this);
    }

    /**
     * 初始化验证码相关
     */
    private void initVerifyCode() {
        verifyCodeEdit = (EditText) findViewById(R.id.checkin_phone_code_verify_code_edit);
        verifyCodeButton = (Button) findViewById(R.id.checkin_phone_code_verify_code_get);
        verifyCodeButton.setOnClickListener(this);

        // VerifyCodeUtil keeps the button and watcher it is given, so onDestroy calls
        // VerifyCodeUtil.reset to release them.
        VerifyCodeUtil.bindButton(verifyCodeButton);
        phoneEdit.addTextChangedListener(VerifyCodeUtil.textWatcher);
    }

    /**
     * 初始化手机item
     */
    private void initPhoneItem() {
        phoneItem = (ImageTextArrowForNewer) findViewById(R.id.checkin_phone);
        phoneEdit = phoneItem.getMiddleEditText();
        // Phone keypad with at most 11 characters, matching validateInput's requirement of exactly
        // 11.
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(11) });
    }

    /**
     * 初始化身份证item
     */
    private void initIdItem() {
        idItem = (ImageTextArrowForNewer) findViewById(R.id.checkin_id);
        idEdit = idItem.getMiddleEditText();
        // The 18 in this filter matches validateInput's requirement of an ID exactly 18 characters
        // long.
        idEdit.setFilters(new InputFilter[] {
                new CharLengthFilter(18, 5) });
    }

    /**
     * 初始化姓名item
     */
    private void initNameItem() {
        nameItem = (ImageTextArrowForNewer) findViewById(R.id.checkin_name);
        nameEdit = nameItem.getMiddleEditText();
        //身份认证姓名区域添加字数限制
        nameEdit.setFilters(new InputFilter[] {
                new CharLengthFilter(8, 3) });
    }

    /**
     * 设置导航栏
     */
    private void initTitleBar() {
        setLeftButtonText(getResources().getString(R.string.cancel));
        // The cancel button's clicks go to a CertButtonClickListener holding this activity.
        getLeftTextButton().setOnClickListener(new CertButtonClickListener(this));
        setTitle(R.string.docotr_check);
    }

    /**
     * 判断当前认证状态码是否为0
     */
    final boolean isCertified() {
        DoctorStatus mDoctorStatus = CertificationUtil.getInstance().getDoctorStatus();
        // A missing status counts as not certified; only status code 0 counts as certified.
        return mDoctorStatus != null && mDoctorStatus.getCertifyStatus() == 0;
    }

    /**
     * 展示退出对话框
     */
    final void showQuitDialog() {
        CommonConfirmDialog dialog = new CommonConfirmDialog(this);
        dialog.setTitle(getString(R.string.doctor_claim_quit));
        // The confirm result is handled by a CertConfirmListener holding this activity.
        dialog.setListener(new CertConfirmListener(this));
        dialog.show();
    }

    /**
     * 初始化照片选择器
     */
    private void initPhotoPicker() {
        // Request code 20 must match the case in onActivityResult that hands the picker result
        // back to photoPicker; licenceView is where the picked image is displayed.
        photoPicker = new ImageUploadRequest(20, licenceView, this,
                SelectPicPopupActivity.class, AppConstants.disabledFlag);
        photoPicker.setNeedCrop(true);
        photoPicker.setFilePath("certifbig");
        photoPicker.setFailureImage(R.drawable.add_pic);
        photoPicker.setPlaceholder(R.drawable.add_pic);
        // Upload results go to a PicUploadCallback holding this activity.
        photoPicker.setListener(new PicUploadCallback(this));
        photoPicker.setProcessing(true);
    }

    /**
     * 打开用户协议文档
     */
    private void openUserProtocol() {
        // The agreement page opens in the in-app web view only when a network is available;
        // otherwise a toast is shown.
        if (Tools.isNetworkAvailable()) {
            String mUrl = AgreementManager.getInstance().getDisclaimerUrl();
            BaseWebviewActivity.startWebview(this, "user_protocal",
                    getResources().getString(R.string.user_protocal_title),
                    mUrl);
        } else {
            ToastUtil.getInstance().showRes(R.string.common_no_network);
        }

    }

    /**
     * 展示填写邀请码对话框
     */
    private void showInviteCodeDialog() {
        // The dialog is prefilled with the current sourceCode, and its result goes to a
        // RecordConfirmListener.
        recordConfirmDialog = new CommonRecordConfirmDialog(this,
                getString(R.string.fill_in_verify_code),
                this.sourceCode);
        recordConfirmDialog.setListener(new RecordConfirmListener(this));
        if(recordConfirmDialog.getEditText() != null){
            // Limits the code typed into the dialog to 8 characters.
            recordConfirmDialog.getEditText().setFilters(new InputFilter[]{new
                    InputFilter.LengthFilter(8)});
        }
        // Showing a dialog while the activity is finishing would attach it to a window that is
        // going away, so the show and keyboard steps are skipped then.
        if (!isFinishing()) {
            recordConfirmDialog.show();
            recordConfirmDialog.scheduleShowKeyboard();
        }
    }

    /**
     * 提交认证用户信息
     */
    private void submitCertification() {
        String zt = "";
        // Maps the launch source to a stats tag; for example source 702 gives "cgrz_sy", while the
        // default 50 and any unlisted source leave the tag empty.
        switch (getActivityFrom()) {
            case 702:
                zt = "cgrz_sy";
                break;
            case 703:
                zt = "cgrz_yy";
                break;
            case 704:
                zt = "cgrz_hz";
                break;
            case 705:
                zt = "cgrz_sr";
                break;
            case 901:
                zt = "cgrz_yq";
                break;
            default:
                break;
        }

        // Every value here was set by validateInput; sourceCode comes from the invite-code dialog
        // and may be empty.
        HashMap<String, String> params = new HashMap<String, String> ();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("name", userName);
        // Upper-casing means an ID ending in a lowercase x is sent ending in X.
        params.put("identification", identification.toUpperCase());
        params.put("sourceCode", sourceCode);
        params.put("hospitalName", hospitalName);
        params.put("department", department);
        params.put("certificatePic", certificatePic);
        params.put("certificateThumbnail", certificateThumbnail);
        if (certifyMode == 0) {
            params.put("zt",zt);
        }

        // Sent as a GET to the certificate-submit URL; the reply is parsed as PhoneCheckResponse
        // and handled by PhoneCheckCallback.
        new RequestSender.Builder().setParams(params).setUrl(ApiRequest.REGISTER_CERTIFICATESUBMIT_URL).build()
                .get(logTag, PhoneCheckResponse.class, new PhoneCheckCallback(this));
    }

    /**
     * 跳转到主页并关闭当前页面
     */
    final void goToHome() {
        // Always overwrites "activity_from" with 50, then finishes so that back on the home screen
        // does not return here.
        homeBundle.putInt("activity_from", 50);
        homeIntent.putExtras(homeBundle);
        startActivity(homeIntent);
        finish();
    }

    /**
     * 加载医生数据
     */
    private void loadDoctorInfo() {
        // Shows the loading indicator before the asynchronous status fetch, whose result goes to
        // DoctorInfoCallback.
        showLoading(getResources().getString(R.string.progress_loading));
        DoctorStatusApi.getInstance().fetchInformationStatus(logTag,
                new DoctorInfoCallback(this));
    }

    /**
     * 填充医生信息
     * @param doctorInfo 医生信息
     * @param refuseInfo 驳回信息
     */
    final void fillDoctorInfo(DoctorInformationStatusResponse.DoctorInfo doctorInfo,
            DoctorInformationStatusResponse.RefuseInfo refuseInfo) {
        // Only non-empty server values overwrite the prefilled fields, so empty server fields
        // leave the inputs blank.
        if (doctorInfo != null) {
            if (!TextUtils.isEmpty(doctorInfo.getName())) {
                nameItem.setMiddleText(doctorInfo.getName());
            }
            if (!TextUtils.isEmpty(doctorInfo.getIdentification())) {
                idItem.setMiddleText(doctorInfo.getIdentification());
            }
            if (!TextUtils.isEmpty(doctorInfo.getPhone())) {
                phoneItem.setMiddleText(doctorInfo.getPhone());
            }

            // The photo pair is adopted only when both URLs are present, which lets validateInput
            // pass without a new upload.
            if (!TextUtils.isEmpty(doctorInfo.getCertificatePic())
                    && !TextUtils.isEmpty(doctorInfo.getCertificateThumbnail())
                    && licenceView != null) {
                certificatePic = doctorInfo.getCertificatePic();
                certificateThumbnail = doctorInfo.getCertificateThumbnail();
                ImageLoaderHelper.displayImageDefault(doctorInfo.getCertificateThumbnail(),
                        licenceView);
            }
        }
        // For each rejected field, the rejection reason is shown under it and its text turns red.
        if (refuseInfo != null) {
            if (!TextUtils.isEmpty(refuseInfo.getIdentification())) {
                idWrongLayout.setVisibility(View.VISIBLE);
                idWrongText.setText(refuseInfo.getIdentification());
                idItem.getMiddleEditText().setTextColor(getResources().getColor(R.color.color_FF3232));
                // The name and ID inputs also get watchers built with the server values; hospital
                // and department instead store their original values for onActivityResult to
                // compare.
                idItem.getMiddleEditText().addTextChangedListener(new IdentificationWatcher(this, doctorInfo));
            }
            if (!TextUtils.isEmpty(refuseInfo.getName())) {
                nameWrongLayout.setVisibility(View.VISIBLE);
                nameWrongText.setText(refuseInfo.getName());
                nameItem.getMiddleEditText().setTextColor(getResources().getColor(R.color.color_FF3232));
                nameItem.getMiddleEditText().addTextChangedListener(new DoctorNameWatcher(this, doctorInfo));
            }
            if (!TextUtils.isEmpty(refuseInfo.getHospitalName())) {
                originalHospital = doctorInfo.getHospitalName();
                hospitalItem.setTextColor(getResources().getColor(R.color.color_FF3232));
                hospitalWrongLayout.setVisibility(View.VISIBLE);
                hospitalWrongText.setText(refuseInfo.getHospitalName());
            }
            if (!TextUtils.isEmpty(refuseInfo.getDepartment())) {
                originalDepartment = doctorInfo.getDepartment();
                departmentItem.setTextColor(getResources().getColor(R.color.color_FF3232));
                departmentWrongLayout.setVisibility(View.VISIBLE);
                departmentWrongText.setText(refuseInfo.getDepartment());
            }
            if (!TextUtils.isEmpty(refuseInfo.getCertificatePic())) {
                photoWrongLayout.setVisibility(View.VISIBLE);
                photoWrongText.setText(refuseInfo.getCertificatePic());
            }
        }
    }

    /**
     * 输入校验
     * @return 校验结果
     */
    private boolean validateInput() {
        // Checks fields in order (name, ID, phone, code, hospital, department, photo) and stops at
        // the first failure with its tip dialog; for example a 17-character ID shows check_id and
        // leaves phone and captcha unread.
        boolean isSubmit = false;

        //姓名域判断
        userName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName) || !Tools.isValidName(userName)) {
            showCommonTipDialog(getString(R.string.check_name));
        } else {
            //身份证域判断
            identification = idEdit.getText().toString().trim();
            if (TextUtils.isEmpty(identification) || identification.length() != 18) {
                showCommonTipDialog(getString(R.string.check_id));
            } else {
                phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    showCommonTipDialog(getString(R.string.check_phone));
                } else {
                    captcha = verifyCodeEdit.getText().toString().trim();
                    // The SMS code must be exactly 4 characters.
                    if (TextUtils.isEmpty(captcha) || captcha.length() != 4) {
                        showCommonTipDialog(getString(R.string.check_verifycode));
                    } else {
                        hospitalName = hospitalItem.getText().toString().trim();
                        // The hos_warn placeholder text counts as empty, as dep_warn does for the
                        // department below.
                        if (TextUtils.isEmpty(hospitalName) || hospitalName.equals(getResources().getString(R.string.hos_warn))) {
                            showCommonTipDialog(getString(R.string.check_hospital));
                        } else {
                            department = departmentItem.getText().toString().trim();
                            if (TextUtils.isEmpty(department) || department.equals(
                                    getResources().getString(R.string.dep_warn))) {
                                showCommonTipDialog(getString(R.string.check_depart));
                            } else {
                                if (TextUtils.isEmpty(certificatePic)
                                        || TextUtils.isEmpty(certificateThumbnail)) {
                                    showCommonTipDialog(getString(R.string.check_certificatepic));
                                } else {
                                    isSubmit = true;
                                }
                            }
                        }
                    }

                }
            }
        }

        return isSubmit;
    }

    /**
     * 请求短信验证码
     * @param phoneNumber 手机号
     */
    private void requestVerifyCode(final String phoneNumber) {
        // The outcome of the SMS code request is handled by VerifyCodeCallback.
        DoctorStatusApi.getInstance().checkVerifyCode(logTag, phoneNumber, "12",
                new VerifyCodeCallback(
                        this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the department editor, 4 the hospital editor and 20 the photo picker.
        switch (requestCode) {
            case 3:
                // A null or empty result becomes "", which later puts the hint back on the view.
                String department = data.getStringExtra("string");
                if (TextUtils.isEmpty(department)) {
                    department = "";
                }
                // A result equal to the placeholder text is ignored and the field is left
                // unchanged.
                if (!getResources().getString(R.string.dep_warn).equals(department)) {
                    // 判断填写科室是否有被改变
                    if (TextUtils.isEmpty(originalDepartment) || !TextUtils.isEmpty(originalDepartment) && !originalDepartment.equals(department)) {
                        departmentItem.setTextColor(getResources().getColor(R.color.color_333333));
                    } else {
                        departmentItem.setTextColor(getResources().getColor(R.color.color_FF3232));
                    }
                    departmentItem.setText(department);
                    // An empty value shows the dep_warn hint in the disabled colour.
                    if(department.equals("")){
                        departmentItem.setHint(R.string.dep_warn);
                        departmentItem.setHintTextColor(getResources().getColor(
                                R.color.disable_text));
                    }
                    this.department = department;
                }
                break;
            case 4:
                String hospital = data.getStringExtra("string");
                if (TextUtils.isEmpty(hospital)) {
                    hospital = "";
                }
                if (!getResources().getString(R.string.hos_warn).equals(hospital)) {
                    // 判断填写医院是否有被改变
                    if (TextUtils.isEmpty(originalHospital) || !TextUtils.isEmpty(originalHospital) && !originalHospital.equals(hospital)) {
                        hospitalItem.setTextColor(getResources().getColor(R.color.color_333333));
                    } else {
                        hospitalItem.setTextColor(getResources().getColor(R.color.color_FF3232));
                    }
                    hospitalItem.setText(hospital);
                    // An empty hospital shows the hos_warn hint in the disabled colour.
                    if(hospital.equals("")){
                        hospitalItem.setHint(R.string.hos_warn);
                        hospitalItem.setHintTextColor(getResources().getColor(
                                R.color.disable_text));
                    }
                    this.hospitalName = hospital;
                }
                break;
            case 20:
                switch (pickerState) {
                    case 0://上传证件照片
                        photoPicker.onActivityResult(requestCode, resultCode, data);
                        break;
                    default:
                        break;
                }
                break;
            default:
                ToastUtil.getInstance().show("");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the static verify-code binding and cancels this screen's requests so their
        // callbacks do not touch a destroyed activity; open dialogs are dismissed so none outlives
        // the activity's window.
        VerifyCodeUtil.reset();
        DoctorStatusApi.getInstance().cancelRequests(logTag);
        if (recordConfirmDialog != null && recordConfirmDialog.isShowing()) {
            recordConfirmDialog.dismiss();
        }
        recordConfirmDialog = null;
        dismissCommonTipDialog();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the fast-double-click window are dropped, so a double tap cannot
        // submit twice.
        if (Tools.isFastDoubleClick()) {
            Logger.debug(logTag, "onClick: isFastDoubleClick");
            return;
        }
        String content;
        Intent intent;
        // A single bundle is created per click and used only by the editor branches.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.claim_baseinfo_btn_next://提交认证信息
                if (Tools.isNetworkAvailable()) {
                    if (validateInput() ) {
                        if (!Tools.isNetworkAvailable()) {
                            ToastUtil.getInstance().showRes(R.string.net_error);
                        } else {
                            submitCertification();
                        }
                    }
                } else {
                    ToastUtil.getInstance().showRes(R.string.net_error);
                }
                break;
            case R.id.my_depart_item:
                content = departmentItem.getText().toString().trim();

                // 更换填写框内容
                if(getResources().getString(R.string.dep_warn).equals(content)){
                    content = "";
                }

                intent = new Intent(this, BaseShortEditActivity.class);
                bundle.putString("string", content);
                // Type 52 opens the editor as department and 51 as hospital, and their results
                // come back under request codes 3 and 4.
                bundle.putInt("type", 52);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
                break;
            case R.id.my_hospital_item:
                content = hospitalItem.getText().toString().trim();

                // 更换填写框内容
                if(getResources().getString(R.string.hos_warn).equals(content)){
                    content = "";
                }
                intent = new Intent(this, BaseShortEditActivity.class);
                bundle.putString("string", content);
                bundle.putInt("type", 51);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
                break;

            case R.id.invite_code:
                showInviteCodeDialog();
                break;
            case R.id.bottom_tv:
                openUserProtocol();
                break;
            case R.id.checkin_physician_licence_view:
                photoPicker.pickImage();
                // Marks the pending result as a licence photo for onActivityResult.
                pickerState = 0;
                break;
            case R.id.checkin_phone_code_verify_code_get:
                if (Tools.isNetworkAvailable()) {
                    requestVerifyCode(phoneEdit.getText().toString().trim());
                } else {
                    ToastUtil.getInstance().showRes(R.string.net_error);
                }
                break;
            case R.id.btn_right:
                // The right title-bar button opens an ExitConfirmPopup.
                new ExitConfirmPopup(this).setupViews();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back, so the superclass never handles it; other keys go to the
        // superclass. Back opens a quit confirmation when certified and runs handleBack otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCertified()) {
                showQuitDialog();
                return true;
            } else {
                handleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A screen launched from source 901 just finishes and returns to its caller; every other
     * source goes to the home screen with "activity_object" set to 101.
     */
    final void handleBack() {
        if (getActivityFrom() == 901) {
            this.finish();
        } else {
            homeBundle.putInt("activity_object", 101);
            goToHome();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Permission results are passed to the update prompt first, since its update check may
        // have asked for them.
        updateHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
