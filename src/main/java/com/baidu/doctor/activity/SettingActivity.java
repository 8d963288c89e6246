/*
 * Settings screen with three rows (account management, about, developer), each of which opens its
 * own screen on tap. Clicks on the rows come to this activity's onClick, while the title back
 * arrow is handled by SettingCloseListener. The developer row's visibility is revisited on every
 * resume, so toggling debug mode elsewhere takes effect when the user returns.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.debug.DebugModeManager;
import com.baidu.doctor.views.TextTextArrow;

public class SettingActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextTextArrow accountManageItem;

    private TextTextArrow aboutItem;

    private TextTextArrow devItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        initTitleBar();
    }

    private void initViews() {
        accountManageItem = (TextTextArrow) findViewById(R.id.doctor_account_manage);
        aboutItem = (TextTextArrow) findViewById(R.id.doctor_about);
        devItem = (TextTextArrow) findViewById(R.id.doctor_dev);

        accountManageItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        devItem.setOnClickListener(this);
        // Each row's middle text is set to a single space.
        accountManageItem.setMiddleText(" ");

        aboutItem.setMiddleText(" ");
        devItem.setMiddleText(" ");

    }

    private void initTitleBar() {
        // 标题
        setTitle(R.string.setting_title);
        // 返回按钮
        setLeftButtonIcon(R.drawable.toparrow_white);
        // The back arrow is handled by SettingCloseListener rather than onClick.
        getLeftButton().setOnClickListener(new SettingCloseListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_account_manage:
                Intent intent = new Intent(this, AccountManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.doctor_dev:
                // The developer screen is opened through its own static start helper with an empty
                // intent rather than through startActivity.
                DevActivity.start(this, new Intent());
                break;
            case R.id.doctor_about:
                Intent about = new Intent(this, AboutActivity.class);
                startActivity(about);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is changed only while debug mode is on; otherwise the row keeps whatever
        // visibility it already has.
        if (DebugModeManager.getInstance().isDebugMode()) {
            devItem.setVisibility(DebugModeManager.getInstance().isDebugMode() ? View.VISIBLE : View.GONE);
        }
    }
}
