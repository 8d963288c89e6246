/*
 * Lets the doctor type a patient's phone number and request a code for it. The field accepts at
 * most 11 characters, and a text watcher keeps the add button's state current through
 * updateAddButtonState. sendPhoneCode sends the field's text to PatientGroupApi under TAG15, and
 * onDestroy cancels any request with that tag.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.PatientGroupApi;

public class InputPatientPhoneActivity extends BaseTitleActivity {

    private final static String TAG15 = InputPatientPhoneActivity.class.getSimpleName();
    private EditText phoneEdit;
    private Button addButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_patient_phone);
        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        PatientGroupApi.cookieHeaders().cancelRequests(TAG15);
        super.onDestroy();
    }

    private void initTitleBar() {

        setTitle(R.string.add_patient_phone_title);

        // 设置关闭按钮
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new InputPatientPhoneCloseListener(this));

    }
    private void initViews() {

        phoneEdit = (EditText)findViewById(R.id.add_patient_phone_edit);
        // Caps typing at 11 characters, the only length that updateAddButtonState accepts.
        phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        phoneEdit.addTextChangedListener(new InputPatientPhoneTextWatcher(this));

        addButton = (Button)findViewById(R.id.add_patient_add_btn);
        // Starts disabled, because the field is empty.
        addButton.setEnabled(false);
        addButton.setOnClickListener(new InputPatientPhoneNextClickListener(this));
    }

    final void sendPhoneCode() {
        String phone = phoneEdit.getText().toString();
        // Sends the text as typed, without the trim that updateAddButtonState applies.
        PatientGroupApi.cookieHeaders().sendPhoneCode(TAG15, phone, 1, new InputPatientPhoneCallback(this));
    }

    final void updateAddButtonState(){
        // Example: "12345678901" enables the button. "22345678901" fails the first-character
        // check, and a 10-character string fails the length check.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            addButton.setEnabled(false);
        } else if (phone.charAt(0) != '1' || phone.length() != 11) {
            addButton.setEnabled(false);
        } else {
            addButton.setEnabled(true);
        }
    }
}
