/*
 * Edits the doctor's phone number, using a verification code, and returns the new number to the
 * phone screen. updateGetCodeButton enables the get-code button only when it is called with true
 * and the trimmed input differs from the original number. Pressing the button disables it, starts
 * a countdown timer of 60,000 ms with 1,000 ms ticks, and requests a code for the typed number.
 * Pressing done validates both fields, shows a loading indicator and sends phone and captcha to
 * the server. onResult then returns the number with result code 14 on success. Any
 * updateGetCodeButton call and onDestroy cancel the running timer.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.doctordatasdk.api.ApiRequest.ValuePair;
import com.baidu.doctordatasdk.api.DoctorStatusApi;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class MyInfoEditPhoneActivity extends BaseTitleActivity implements
        View.OnClickListener, PushBindManager.ResultListener {
    /**
     * The number passed in as "string". It is compared with the trimmed input to decide whether a
     * code may be requested.
     */
    String originalPhone;
    private EditText phoneEditText;
    boolean codeSent;
    Button getCodeButton;
    /**
     * Null until the first code request, which is why cancelCountdown checks it first.
     */
    protected CountDownTimer countDownTimer;
    private int doctorId;
    private TextWatcher phoneWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_info_edit_phone);

        Bundle bundle = getIntent().getExtras();
        originalPhone = bundle.getString("string");
        // getInt yields 0 when "doctor_id" is absent.
        doctorId = bundle.getInt("doctor_id");
        phoneEditText = (EditText) findViewById(R.id.my_phone_number_edit_text);
        getCodeButton = (Button) findViewById(R.id.my_get_verfiy_code_btn);
        // The button starts disabled, before any text has been set.
        updateGetCodeButton(false);
        // set Phone Watcher
        initPhoneWatcher();
        // The watcher is registered before initViews puts the original number into the field, so
        // that setText already reaches the watcher.
        phoneEditText.addTextChangedListener(phoneWatcher);

        initViews();
        setupLayoutListener();
    }

    private void initViews() {

        setTitle(R.string.my_contact_edit_title);
        setLeftButtonText(getResources().getString(R.string.cancel));
        setRightButtonText(getResources().getString(R.string.done));
        if (originalPhone != null && originalPhone.length() > 0) {
            phoneEditText.setText(originalPhone);
            // Places the cursor after the last digit.
            phoneEditText.setSelection(originalPhone.length());
        }

        getLeftTextButton().setOnClickListener(this);
        getRightTextButton().setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    /**
     * Attaches a pre-draw listener to the verification code title.
     */
    private void setupLayoutListener() {
        View codeLayout = (TextView) findViewById(R.id.my_verify_code_title);
        codeLayout.getViewTreeObserver().addOnPreDrawListener(new VerifyLayoutListener(this));
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.txt_left:
            finish();
            break;
        case R.id.txt_right:
            String editPhone = phoneEditText.getText().toString();
            String editCode = ((EditText) findViewById(R.id.my_verify_code)).getText().toString();
            // When validation fails, no request is sent and showInputError explains why.
            if (isInputValid(editPhone, editCode)) {

                // The server receives the new number together with the code the user typed, under
                // the keys "phone" and "captcha".
                List<ValuePair> infoFields = new ArrayList<>();
                infoFields.add(new ValuePair("phone", editPhone));
                infoFields.add(new ValuePair("captcha", editCode));
                // Server update
                showLoading(getResources().getString(R.string.progress_upload));
                // The outcome arrives in onResult, since this activity is the callback.
                PushBindManager.getInstance().requestGoodAtData(doctorId, infoFields, this);
            } else {
                showInputError(editPhone, editCode);
            }
            // The statistics event is logged on every press of done, whether or not the input
            // passed validation.
            StatService.onEvent(this, "modify_phoneNum_fromMy", "default", 1);
            break;
        case R.id.my_get_verfiy_code_btn:
            // The countdown starts before the outcome of the code request is known, and the typed
            // number is not format-checked here.
            startCountdown();
            sendVerifyCode(phoneEditText.getText().toString());
            break;
        }
    }

    private void sendVerifyCode(String phoneStr) {
        // The result of the request is delivered to SendCodeCallback, which is given this
        // activity.
        DoctorStatusApi.getInstance().requestVerifyCode("captcha", phoneStr, "12", new SendCodeCallback(this));
    }

    /**
     * Disables the button and gives it the grey style before starting a new timer. The timer
     * receives this activity.
     */
    private void startCountdown() {
        getCodeButton.setClickable(false);
        getCodeButton.setBackgroundResource(R.drawable.button1_b_60);
        getCodeButton.setTextColor(Color.parseColor("#7f8990"));
        countDownTimer = new CodeCountDownTimer(this, 60 * 1000, 1000);
        countDownTimer.start();
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before the activity is torn down, so no further ticks reach its
        // views.
        cancelCountdown();
        super.onDestroy();
    }

    /**
     * Check phone and verify code is valid or not. Both phone and code need to
     * be valid.
     *
     * @param phone:input
     *            phone number.
     * @param verifyCode:input
     *            verification code.
     * @return if both inputs are present and the phone format is valid.
     */
    private boolean isInputValid(String phone, String verifyCode) {
        // Because of short-circuit evaluation, Tools.isPhoneNumber runs only when both strings are
        // non-empty. For example, a filled phone field with an empty code fails without any format
        // check.
        return phone != null
                && phone.length() != 0
                && verifyCode != null
                && verifyCode.length() != 0
                && Tools.isPhoneNumber(phone.toString());
    }

    /**
     * Show different exception tips according to invalid phone and code input.
     */
    private void showInputError(String phone, String verifyCode) {
        // Applies the same checks as isInputValid, in the same order. Any input that isInputValid
        // rejects therefore gets exactly one toast: the empty-field message takes precedence over
        // the format message.
        if (phone == null || phone.length() == 0 || verifyCode == null
                || verifyCode.length() == 0) {
            Toast.makeText(this, R.string.phone_or_code_empty, Toast.LENGTH_SHORT).show();
        } else if (!Tools.isPhoneNumber(phone.toString())) {
            Toast.makeText(this, R.string.wrong_phone_number, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResult(boolean success, int errCode) {
        // On failure the screen stays open with the typed values. Only success returns the field's
        // text under "string" with result code 14, which MyInfoPhoneActivity reads in its
        // request-code-14 case.
        dismissLoadingOnDestroy();
        if (success) {
            String phone = phoneEditText.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("string", phone);
            setResult(14, intent);
            finish();
        }
        // As in MyInfoActivity, any code other than -1 is stored as the data-integrity value.
        if (errCode != -1) {
            AppPreferences.getInstance().setDataIntegrity(errCode);
        }
    }

    private void initPhoneWatcher() {
        phoneWatcher = new PhoneTextWatcher(this);
    }

    /**
     * Update phone get buttons, which should be enable if phone number is changed.
     */
    public void updateGetCodeButton(Boolean isVerifyCodeSent) {
        // Enabling needs both a true argument and a changed number. For example, with original
        // "123", the input " 123 " trims to "123" and the button stays disabled. Both branches
        // cancel the countdown and reset the label, so any call stops a running countdown.
        if (isVerifyCodeSent && !phoneEditText.getText().toString().trim().equals(originalPhone)) {
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.button1_a_60);
            cancelCountdown();
            getCodeButton.setText("获取验证码");
            getCodeButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            getCodeButton.setClickable(false);
            getCodeButton.setBackgroundResource(R.drawable.button1_b_60);
            cancelCountdown();
            getCodeButton.setText("获取验证码");
            getCodeButton.setTextColor(Color.parseColor("#7f8990"));
        }
    }


}
