/*
 * Shows the current phone number, with a green phone icon when a number is set, and opens
 * MyInfoEditPhoneActivity to change it. The number arrives as the "string" extra and is replaced
 * by whatever the editor returns under request code 14. It is handed back to the caller with
 * result code 14 from both the title back button and the system back key.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.R;

public class MyInfoPhoneActivity extends BaseTitleActivity implements View.OnClickListener {
    int doctorId;
    String phoneNumber;
    TextView phoneText;
    ImageButton backButton;
    Button updatePhoneButton;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_phone);
        Bundle bundle = getIntent().getExtras();
        phoneNumber = bundle.getString("string");
        // getInt yields 0 when "doctor_id" is absent; the value is only passed on to the editor.
        doctorId = bundle.getInt("doctor_id");
        backButton = getLeftButton();
        phoneText = (TextView)findViewById(R.id.my_phone_number_text);
        updatePhoneButton = (Button)findViewById(R.id.my_update_phone_btn);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.my_contact);
        setLeftButtonIcon(R.drawable.toparrow_white);
        phoneText.setText(phoneNumber);
        // A null or empty number gets the plain icon; for example, "" shows the plain one.
        if (phoneNumber != null && phoneNumber.length() >0) {
            ((ImageView)findViewById(R.id.my_phone_image)).setImageResource(R.drawable.iphone_green);
        } else {
            ((ImageView)findViewById(R.id.my_phone_image)).setImageResource(R.drawable.iphone);
        }
        backButton.setOnClickListener(this);
        updatePhoneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_update_phone_btn:
                Intent intent = new Intent(this, MyInfoEditPhoneActivity.class);
                intent.putExtra("string", phoneNumber);
                intent.putExtra("doctor_id", doctorId);
                // Request code 14 is the only case onActivityResult handles.
                startActivityForResult(intent, 14);
               break;
            case R.id.btn_left:
                intent = new Intent();
                // Returns the number as it stands, which includes any update received from the
                // editor.
                intent.putExtra("string", phoneNumber);
                setResult(14, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("string", phoneNumber);
        setResult(14, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor's cancel button finishes without a result, so data is null and the shown
        // number is kept.
        if (data == null)
            return;
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            case 14:
                // The shown text is replaced by the returned number.
                phoneNumber = bundle.getString("string");
                phoneText.setText(phoneNumber);
                break;
        }
    }
}
