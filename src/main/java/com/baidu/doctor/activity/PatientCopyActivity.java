package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

public class PatientCopyActivity extends BaseTitleActivity implements View.OnClickListener {

    private ImageButton leftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_url);
        initTitleBar();
        initViews();
    }

    /**
     * Passes the edit-title string to setTitleText, then sets the back arrow to call this
     * activity's onClick, which closes the screen.
     */
    private void initTitleBar() {
        setTitleText(getResources().getString(R.string.patient_data_edit_title));
        setLeftButtonIcon(R.drawable.toparrow_white);
        leftButton = getLeftButton();
        leftButton.setOnClickListener(this);
    }

    private void initViews() {
        Button copyUrlButton = (Button) findViewById(R.id.data_copy_url_btn);
        copyUrlButton.setOnClickListener(new CopyClipboardClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                return;
        }
    }

    boolean checkUrl(String url) {
        boolean result = false;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if(url.startsWith("http://mp.weixin.qq.com/") || url.startsWith("https://mp.weixin.qq.com/")) {
                result = true;
            } else {
                ToastUtil.getInstance().showRes(R.string.data_copy_url_not_wechat);
            }
        } else {
            ToastUtil.getInstance().showRes(R.string.data_copy_url_invalid);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored and the screen stays open.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 211:
                Intent intent = new Intent();
                setResult(requestCode, intent);
                finish();
                break;
        }
    }

}
