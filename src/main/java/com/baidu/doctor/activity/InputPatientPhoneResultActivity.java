/*
 * Shows the phone-add result screen, whose title bar has a text "close" button in place of the
 * icon button.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.doctor.R;

public class InputPatientPhoneResultActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_patient_phone_result);
        initTitleBar();
    }

    private void initTitleBar() {

        setTitle(R.string.add_patient_phone_title);

        // 设置关闭按钮
        Button btnClose = getLeftTextButton();
        // The button's text comes from a string resource.
        btnClose.setText(getResources().getString(R.string.common_btn_close));
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(new InputPatientPhoneResultCloseListener(this));

    }
}
