/*
 * Collects the first step of doctor check-in: a name, an 18-character ID number, an 11-character
 * phone number and a 4-character verification code requested for that phone, plus a code typed
 * into a record dialog. Every click goes through onClick, which drops fast double clicks and
 * checks the network before any request is made. The confirm view runs validateInput, which copies
 * the trimmed field values into the upload fields. Only when that succeeds does submitCheckIn send
 * them with a CheckInUploadCallback. Requests carry TAG, and onDestroy cancels the pending
 * check-in requests and resets the verify-code helper bound in initVerifyCode.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.basic.input.CharLengthFilter;
import com.baidu.doctor.dialog.CommonRecordConfirmDialog;
import com.baidu.doctor.dialog.ShadeDialog;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.VerifyCodeUtil;
import com.baidu.doctor.views.ImageTextArrowForNewer;
import com.baidu.doctordatasdk.api.AgreementManager;
import com.baidu.doctordatasdk.api.CheckInRequestManager;
import com.baidu.doctordatasdk.api.DoctorStatusApi;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;

/**
 * 描述：设置医生资料界面
 */
public class DoctorInfoCheckIn extends BaseTitleActivity implements View.OnClickListener {
    // 编辑框输入内容
    String uploadName;
    /**
     * Trimmed copies of the form fields, written by validateInput in field order and read by
     * submitCheckIn; a field after the first failing one keeps whatever value it held before.
     */
    String uploadId;
    String uploadPhone;
    private String uploadCode;


    private EditText nameEdit;
    private EditText idEdit;
    private EditText phoneEdit;
    EditText codeEdit;
    /**
     * Despite the name, this holds the send-verification-code button
     * (doctorinfo_checkin_sendverifycode); the check-in itself is sent from the record_confirm
     * view.
     */
    private Button submitButton;

    // 图标按钮
    private ImageButton backButton;

    /**
     * Also passed as the request tag to CheckInRequestManager and DoctorStatusApi; onDestroy
     * cancels the CheckInRequestManager requests by this tag.
     */
    private final String TAG = DoctorInfoCheckIn.class.getSimpleName();

    private TextView tipsText;
    private TextView protocolText;

    private ImageTextArrowForNewer nameArrow;
    private ImageTextArrowForNewer idArrow;
    private ImageTextArrowForNewer phoneArrow;

    /**
     * The invite code the record dialog confirmed (ConfirmDialogListener): the dialog's content
     * when it opens again, and handed on to the next step.
     */
    String dialogContent = "";

    /**
     * Only the most recent record dialog; each showRecordConfirm call replaces it, so onDestroy
     * can dismiss only the latest one.
     */
    private CommonRecordConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info_checkin);
        // Logged on every creation, including when the activity is recreated.
        StatsManager.getInstance().onEventWithSession(this, "checkin_first_show");

        initTitleBar();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.doctorinfo_checkin_record_confirm).setOnClickListener(this);
        findViewById(R.id.doctorinfo_checkin_record).setOnClickListener(this);
        tipsText = (TextView) findViewById(R.id.doctorinfo_checkin_tv_tips);
        // The tip text comes from OuterConfigManager's current config and is read once, when the
        // views are built.
        tipsText.setText(OuterConfigManager.getInstance().getConfig().confData.tips.AuthFirst.hint);
        protocolText = (TextView) findViewById(R.id.doctorinfo_checkin_tv_protocol);
        protocolText.setOnClickListener(this);
        // Two colored runs: a grey lead-in and the blue agreement title, which opens openProtocol
        // when the text is clicked.
        protocolText.setText(Html
                .fromHtml("<font color=#999999>我已阅读</font><font color=#5DB6DE>《健康助手用户协议》</font>"));

        initNameInput();
        initIdInput();
        initPhoneInput();
        // Must run after initPhoneInput, because it attaches a watcher to phoneEdit, which is
        // still null before that call.
        initVerifyCode();
    }


    private void initVerifyCode() {
        codeEdit = (EditText) findViewById(R.id.doctorinfo_checkin_et_verifycode);
        submitButton = (Button) findViewById(R.id.doctorinfo_checkin_sendverifycode);
        submitButton.setOnClickListener(this);
        // VerifyCodeUtil is used only through static members, so this button binding and the phone
        // watcher below are shared at class level; they pair with the VerifyCodeUtil.reset call in
        // onDestroy.
        VerifyCodeUtil.bindButton(submitButton);
        phoneEdit.addTextChangedListener(VerifyCodeUtil.textWatcher);
    }


    private void initPhoneInput() {
        phoneArrow = (ImageTextArrowForNewer) findViewById(R.id.doctorinfo_checkin_arrow_phone);
        phoneEdit = phoneArrow.getMiddleEditText();
        phoneEdit.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        // The 11-character cap matches the exact length validateInput requires, so a longer number
        // cannot be entered.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    private void initIdInput() {
        idArrow = (ImageTextArrowForNewer) findViewById(R.id.doctorinfo_checkin_arrow_id);
        idEdit = idArrow.getMiddleEditText();
        idEdit.setFilters(new InputFilter[]{new CharLengthFilter(18, 5)});
    }

    private void initNameInput() {
        nameArrow = (ImageTextArrowForNewer) findViewById(R.id.doctorinfo_checkin_arrow_name);
        nameEdit = nameArrow.getMiddleEditText();
        nameEdit.setFilters(new InputFilter[]{new CharLengthFilter(8, 3)});
    }

    private void initTitleBar() {
        setTitle(R.string.doctor_checkin_title);
        setLeftButtonIcon(R.drawable.btn_title_back_normal);
        backButton = getLeftButton();
        backButton.setOnClickListener(this);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
        lp.setMargins((int) 0, 0, 0, 0);
        backButton.setLayoutParams(lp);
        backButton.setPadding((int) 0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Applies to every button, so a quick second tap cannot send a duplicate check-in or code
        // request.
        if (Tools.isFastDoubleClick()) {
            Logger.debug(TAG, "onClick: isFastDoubleClick");
            return;
        }
        switch (v.getId()) {
            case R.id.doctorinfo_checkin_record_confirm:
                // The network is checked before validation, so an offline tap shows only the
                // network toast and leaves the upload fields unchanged.
                if (Tools.isNetworkAvailable()) {
                    if (validateInput()) {
                        submitCheckIn();
                    }
                } else {
                    ToastUtil.getInstance().showRes(R.string.network_unavailable);
                }
                break;
            case R.id.doctorinfo_checkin_record:
                showRecordConfirm();
                break;
            case R.id.doctorinfo_checkin_sendverifycode:
                if (Tools.isNetworkAvailable()) {
                    // The phone is sent trimmed but without the 11-character check that
                    // validateInput applies; SendCodeCallback handles the reply.
                    sendVerifyCode(phoneEdit.getText().toString().trim());
                } else {
                    ToastUtil.getInstance().showRes(R.string.network_unavailable);
                }
                break;
            case R.id.doctorinfo_checkin_tv_protocol:
                openProtocol();
                break;

            // Builds and shows a new ShadeDialog overlay on each click.
            case R.id.layout_id_shade:
                ShadeDialog shadeDialog = new ShadeDialog(this);
                shadeDialog.showShade();
                break;
        }
    }

    private void openProtocol() {
        // When offline, the agreement page is not opened and the toast uses a different no-network
        // message from the other buttons.
        if (Tools.isNetworkAvailable()) {
            // 拿到url
            String str = AgreementManager.getInstance().getDisclaimerUrl();
            Intent intent = new Intent(DoctorInfoCheckIn.this, BaseWebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("webview_from", "user_protocal");
            bundle.putString("webview_title", getResources().getString(R.string.user_protocal_title));
            bundle.putString("webview_link", str);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtil.getInstance().showRes(R.string.ack_upload_process_no_network);
        }
    }

    private void showRecordConfirm() {
        // A new dialog is built on each tap and prefilled with dialogContent, so a code confirmed
        // earlier appears again.
        confirmDialog = new CommonRecordConfirmDialog(this, getString(R.string.record_confirm), dialogContent);
        confirmDialog.setListener(new ConfirmDialogListener(this));
        if (confirmDialog.getEditText() != null) {
            // The 8-character limit is applied only when the dialog exposes an edit text.
            confirmDialog.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }
        // Skipped while the activity is finishing, because a dialog cannot be attached to a window
        // that is going away; the keyboard is scheduled only after show.
        if (!this.isFinishing()) {
            confirmDialog.show();
            confirmDialog.scheduleShowKeyboard();
        }
    }


    private void submitCheckIn() {
        // Sends the values validateInput has just stored; dialogContent is not part of this
        // request.
        CheckInRequestManager.getInstance().checkIn(TAG, uploadPhone, uploadCode, uploadName, uploadId,
                new CheckInUploadCallback(this));
    }


    /**
     * 校验输入
     *
     * @return true=数据合法 ； false=数据非法
     */
    private boolean validateInput() {
        // Checks the name, ID, phone and code in that order and stops at the first failure,
        // showing that field's toast. For example, a valid name with a 17-character ID shows
        // edit_id_number_remind; the phone and code are never read and keep any earlier values. It
        // returns true only for a non-empty valid name, an 18-character ID, an 11-character phone
        // number and a 4-character code.
        boolean result = false;
        uploadName = nameEdit.getText().toString().trim();
        Logger.debug("checkin", "mUploadName ==" + uploadName);
        if (!TextUtils.isEmpty(uploadName) && Tools.isValidName(uploadName)) {
            uploadId = idEdit.getText().toString().trim();
            Logger.debug("checkin", "mUploadID ==" + uploadId);
            if (!TextUtils.isEmpty(uploadId) && uploadId.length() == 18) {
                uploadPhone = phoneEdit.getText().toString().trim();
                Logger.debug("checkin", "mUploadPhone ==" + uploadPhone);
                if (!TextUtils.isEmpty(uploadPhone) && uploadPhone.length() == 11) {
                    uploadCode = codeEdit.getText().toString().trim();
                    Logger.debug("checkin", "mUploadCode length ==" + uploadCode.length());
                    if (!TextUtils.isEmpty(uploadCode) && uploadCode.length() == 4) {
                        result = true;
                    } else {
                        showToast(getString(R.string.edit_mail_remind));
                    }
                } else {
                    showToast(getString(R.string.registered_phone_wrong));
                }
            } else {
                showToast(getString(R.string.edit_id_number_remind));
            }
        } else {
            showToast(getString(R.string.edit_user_number_remind));
        }

        return result;
    }

    private void sendVerifyCode(final String phoneNumber) {
        Logger.debug("checkin", "手机号码phoneNumber==" + phoneNumber);
        DoctorStatusApi.getInstance().requestVerifyCode(TAG, phoneNumber, "12", new SendCodeCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 50 with RESULT_OK closes this screen as well; other request codes and
            // results are ignored.
            case 50:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindButton call and phone watcher set up in initVerifyCode.
        VerifyCodeUtil.reset();
        // Cancels check-in requests tagged with TAG that are still pending.
        CheckInRequestManager.getInstance().cancelRequests(TAG);
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        // Set to null so the destroyed activity no longer holds a reference to the dialog.
        confirmDialog = null;
        dismissLoadingOnDestroy();
        super.onDestroy();
    }
}
