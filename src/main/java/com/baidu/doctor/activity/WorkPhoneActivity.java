/*
 * Edits a work phone number split into area, number and extension fields of a WorkPhoneView.
 * Launch extras give the initial phone string, a request type and a noRequest flag, and the phone
 * string is split on dashes to prefill the fields. Type 425 shows an icon back button and saves on
 * back. Type 537 shows cancel and done text buttons, where only done saves. Saving joins the
 * fields with dashes and returns them under "string", with the request type as the result code.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.WorkPhoneView;

public class WorkPhoneActivity extends BaseTitleActivity implements View.OnClickListener {

    private WorkPhoneView workPhoneView;
    private TextView titleTip;
    private EditText areaEdit;
    private EditText phoneEdit;
    private EditText extensionEdit;

    /**
     * Stays -1 without extras, and becomes 0 if extras lack "type"; neither value matches a
     * title-bar case, so no buttons appear and back does nothing.
     */
    private int requestType = -1;
    private String initialPhone = null;
    private boolean skipRequest = false;
    private String resultPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_phone);

        Intent i = getIntent();
        if (i != null) {
            Bundle b = i.getExtras();
            if (b != null) {
                initialPhone = b.getString("string");
                requestType = b.getInt("type");
                // noRequest only hides the title tip in initViews; nothing else in this class
                // reads it.
                skipRequest = b.getBoolean("noRequest", false);
            }
        }
        // requestType must be read before this call, since initTitleBar picks the buttons by it.
        initTitleBar();
        initViews();
    }

    private void initViews() {
        workPhoneView = (WorkPhoneView) findViewById(R.id.work_phone_view);
        titleTip = (TextView) findViewById(R.id.work_phone_title_tip);
        areaEdit = workPhoneView.getAreaEditText();
        phoneEdit = workPhoneView.getPhoneEditText();
        extensionEdit = workPhoneView.getExtensionEditText();

        if (skipRequest) {
            titleTip.setVisibility(View.GONE);
        } else {
            String str = getResources().getText(R.string.my_work_info_tip).toString();
            titleTip.setText(str);
            titleTip.setVisibility(View.VISIBLE);
        }

        if (initialPhone != null) { //有字符串电话则回填
            // e.g. "010-1234" gives area 010 and number 1234; split drops trailing empties, so
            // "1234-" gives one part, while "-1234" gives an empty area.
            if (initialPhone.contains("-")) {
                String[] phoneParts = initialPhone.split("-");
                int length = phoneParts.length;
                if (length == 1) { //只有一部份，电话号
                    areaEdit.setText("");
                    phoneEdit.setText(phoneParts[0]);
                    extensionEdit.setText("");
                } else if (length == 2) {   //有两部份，区号＋电话号
                    areaEdit.setText(phoneParts[0]);
                    phoneEdit.setText(phoneParts[1]);
                    extensionEdit.setText("");
                } else { //区号＋电话号＋分机号
                    areaEdit.setText(phoneParts[0]);
                    phoneEdit.setText(phoneParts[1]);
                    extensionEdit.setText(phoneParts[2]);
                }
            } else {
                // Without a dash, the whole string goes into the number field.
                phoneEdit.setText(initialPhone);
            }
        }
    }

    private void initTitleBar() {
        Button leftBut;
        ImageButton leftButImg;
        Button rightBut;
        switch (requestType) {
            case 425:
                setTitle(R.string.my_info_depart_phone);
                leftButImg = getLeftButton();
                setLeftButtonIcon(R.drawable.toparrow_white);
                leftButImg.setVisibility(View.VISIBLE);
                leftButImg.setOnClickListener(this);
                break;
            case 537:
                leftBut = getLeftTextButton();
                leftBut.setVisibility(View.VISIBLE);
                leftBut.setOnClickListener(this);
                leftBut.setText(getResources().getString(R.string.cancel));
                rightBut = getRightTextButton();
                rightBut.setText(getResources().getString(R.string.done));
                rightBut.setVisibility(View.VISIBLE);
                rightBut.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    private void submitPhone() {
        String area = areaEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String ext = extensionEdit.getText().toString().trim();
        boolean areaEmpty = TextUtils.isEmpty(area);
        boolean phoneEmpty = TextUtils.isEmpty(phone);
        // Area and number both empty clears the phone: any extension is discarded and an empty
        // string is returned.
        boolean emptyFields = areaEmpty && phoneEmpty;
        if (emptyFields) {
            ext = "";
        } else if (areaEmpty || phoneEmpty) {
            ToastUtil.getInstance().showRes(R.string.phone_cannot_be_empty);
            return;
        }
        boolean extEmpty = TextUtils.isEmpty(ext);

        // e.g. area 010 and number 1234 give "010-1234", and with extension 56 they give
        // "010-1234-56".
        if (emptyFields) {
            resultPhone = "";
        } else if (extEmpty) {
            resultPhone = area + "-" + phone;
        } else {
            resultPhone = area + "-" + phone + "-" + ext;
        }

        Intent i = new Intent();
        // Returned under the same key "string" that onCreate reads the initial value from.
        i.putExtra("string", resultPhone);
        // The request type doubles as the result code, so the caller gets back 425 or 537.
        setResult(requestType, i);
        finish();
    }

    @Override
    public void onClick(View v) {
        //区分左右btn
        switch (v.getId()) {
            // Both left buttons route through onBackPressed, so each type's back rule also applies
            // to its left button.
            case R.id.btn_left:
            case R.id.txt_left:
                onBackPressed();
                break;
            case R.id.txt_right:
                submitPhone();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Never calls super, so back follows only these cases: 425 saves and stays open if
        // validation fails, 537 discards, and other types ignore back.
        switch (requestType) {
            case 425:
                submitPhone();
                break;
            case 537:
                finish();
                break;
            default:
                break;
        }
    }
}
