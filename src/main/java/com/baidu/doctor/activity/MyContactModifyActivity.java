/*
 * Lets the user change the doctor's phone number. The current number comes in through the
 * launching intent. A verification code is requested for the typed number, and the Done button
 * submits phone and code through PushBindManager. The activity listens to its own clicks and to
 * the result of that submission. A successful result stores the returned data-integrity value and
 * hands the new number back with result code 14, while cancel or back hands back the original
 * number with the same code. VerifyCodeUtil is wired to the button and input in initViews and
 * reset in onDestroy.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.VerifyCodeUtil;
import com.baidu.doctordatasdk.api.ApiRequest.ValuePair;
import com.baidu.doctordatasdk.api.DoctorStatusApi;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改联系方式界面
 */
public class MyContactModifyActivity extends BaseTitleActivity implements View.OnClickListener,
        PushBindManager.ResultListener {

    /**
     * Used both to issue and to cancel this screen's DoctorStatusApi requests, so the two must use
     * the same value.
     */
    private static final String TAG = MyContactModifyActivity.class.getSimpleName();
    private int doctorId; // 医生ID
    private EditText phoneEdit; // 输入电话
    /**
     * Kept so that cancelling can return the unchanged number; it is an empty string when the
     * intent has no "string" extra.
     */
    private String originalPhone; // 原始手机号

    /**
     * The extras are required; without them the screen closes at once. initViews must run before
     * the phone is prefilled because it assigns phoneEdit. It also attaches VerifyCodeUtil's text
     * watcher first, so that watcher sees the prefilled number too.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contact_modify);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        // The default of an empty string means originalPhone is never null, including when the
        // extra is absent or holds null.
        originalPhone = extras.getString("string", "");
        // getInt yields 0 when the extra is absent.
        doctorId = extras.getInt("doctor_id");
        initTitleBar();
        initViews();
        if (!TextUtils.isEmpty(originalPhone)) {
            phoneEdit.setText(originalPhone);
            phoneEdit.setSelection(originalPhone.length());
        }
        // ContactTextWidthSync is attached as a pre-draw listener, so its adjustment of the label
        // runs on a later drawing pass, after layout, rather than here.
        adjustVerifyCodeLabel();
    }

    @Override
    protected void onDestroy() {
        // Requests are issued with TAG, so this cancels any still pending for this screen. The
        // reset pairs with the static bindButton call in initViews.
        DoctorStatusApi.getInstance().cancelRequests(TAG);
        VerifyCodeUtil.reset();
        super.onDestroy();
    }

    /**
     * 设置标题
     */
    private void initTitleBar() {
        setTitle(R.string.my_doctor_phone_title);
        setLeftButtonText(getResources().getString(R.string.common_btn_cancel));
        setRightButtonText(getResources().getString(R.string.common_btn_done));
        getLeftTextButton().setOnClickListener(this);
        getRightTextButton().setOnClickListener(this);
    }

    /**
     * 初始化输入框与验证码按钮
     */
    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.my_contact_edit);
        Button verifyCodeBtn = (Button) findViewById(R.id.my_contact_verify_code_get);
        verifyCodeBtn.setOnClickListener(this);
        VerifyCodeUtil.bindButton(verifyCodeBtn);
        phoneEdit.addTextChangedListener(VerifyCodeUtil.textWatcher);
    }

    /**
     * 在绘制前调整验证码标签
     */
    private void adjustVerifyCodeLabel() {
        TextView labelTxt = (TextView) findViewById(R.id.my_contact_verify_code);
        labelTxt.getViewTreeObserver().addOnPreDrawListener(
                new ContactTextWidthSync(this, labelTxt));
    }

    /**
     * 判断输入是否合法
     */
    private boolean isInputValid(String phone, String code) {

        // Both fields must be non-empty and the phone must pass Tools.isPhoneNumber.
        // showInputError checks the same conditions in the same order to pick its message, so the
        // two methods must change together.
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && Tools.isPhoneNumber(phone);
    }

    /**
     * 显示错误信息
     */
    private void showInputError(String phone, String code) {
        // An empty field takes precedence over a malformed number. For example, phone "" with any
        // code shows the phone-and-code message, not the phone-format one.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtil.getInstance().showRes(R.string.my_doctor_phone_code_error);
            return;
        }
        if (!Tools.isPhoneNumber(phone)) {
            ToastUtil.getInstance().showRes(R.string.my_doctor_phone_error);
            return;
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(String phone) {

        // The request is tagged with TAG so onDestroy can cancel it, and ContactVerifyCallback
        // receives the answer with a reference to this activity.
        DoctorStatusApi.getInstance().requestVerifyCode(TAG, phone, "12",
                new ContactVerifyCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_contact_verify_code_get: {
                // The button enters its grey counting state before the request is sent. The
                // trimmed number is passed on without the isPhoneNumber check used on submit.
                VerifyCodeUtil.updateButtonStatus(VerifyCodeUtil.VerifyCodeBtnStatus.Gray_Count);
                requestVerifyCode(phoneEdit.getText().toString().trim());
                break;
            }
            case R.id.txt_left: {
                onBackPressed();
                break;
            }
            case R.id.txt_right: {
                String phone = phoneEdit.getText().toString().trim();
                String code = ((EditText) findViewById(R.id.my_contact_verify_code_edit)).getText()
                        .toString().trim();
                if (isInputValid(phone, code)) {
                    List<ValuePair> parameters = new ArrayList<ValuePair>();
                    parameters.add(new ValuePair("phone", phone));
                    parameters.add(new ValuePair("captcha", code));
                    // The loading indicator stays until onResult dismisses it.
                    showLoading(getResources().getString(R.string.progress_upload));
                    // Phone and captcha are sent as named parameters along with doctorId. This
                    // activity is the listener, so the outcome arrives in onResult.
                    PushBindManager.getInstance().requestGoodAtData(doctorId, parameters, this);
                } else {
                    showInputError(phone, code);
                }
                // The statistics event is recorded on every Done tap, whether or not the input
                // passed validation.
                StatService.onEvent(this, "modify_phoneNum_fromMy", "default", 1);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("string", originalPhone);
        // Back and cancel return result code 14, the same code as a successful save, but they
        // carry originalPhone.
        setResult(14, intent);
        finish();
    }

    @Override
    public void onResult(boolean success, int dataIntegrity) {
        // The loading dialog is dismissed whether or not the update succeeded. On failure the
        // screen stays open and the user can submit again.
        dismissLoadingOnDestroy();
        if (success) {
            AppPreferences.getInstance().setDataIntegrity(dataIntegrity);
            // The returned number is read again from the input at result time rather than taken
            // from the submitted parameters.
            String phone = phoneEdit.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("string", phone);
            setResult(14, intent);
            finish();
        }
    }
}
