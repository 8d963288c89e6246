/*
 * Shows the signed-in account's display name and offers a password change and a sign-out. The
 * session is read once when the views are built, to show the name, and again on each click. That
 * way the password screen gets the bduss of the session that is current at tap time. The name row
 * is display only: its arrow and red dot are hidden and it has no click listener.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.ExitConfirmPopup;
import com.baidu.doctor.views.TextTextArrow;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.common.util.MonkeyTestChecker;

public class AccountManagerActivity extends BaseTitleActivity
        implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);

        // 初始化CommonTitle
        initTitleBar();
        initViews();

    }

    private void initTitleBar() {
        setTitleText(getResources().getString(R.string.my_account_manager));
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new AccountManagerCloseListener(AccountManagerActivity.this));
    }

    private void initViews() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        TextTextArrow accountname = (TextTextArrow) findViewById(R.id.doctor_account_name);
        TextTextArrow password = (TextTextArrow) findViewById(R.id.doctor_account_psw);

        accountname.setRedDotVisibility(View.GONE);
        accountname.setRightArrowVisibility(View.GONE);

        // A missing session or an empty display name both end up shown as a single space, so the
        // row never collapses. Any other name is trimmed.
        String name = "";

        if (session != null) {
            name = session.displayname;
        }
        if (TextUtils.isEmpty(name)) {
            name = " ";
        } else {
            name = name.trim();
        }

        accountname.setMiddleText(name);
        password.setMiddleText(" ");

        Button exitButton = (Button) findViewById(R.id.doctor_account_exit);
        exitButton.setOnClickListener(this);
        password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SapiAccount session;
        switch (v.getId()) {
            case R.id.doctor_account_psw:
                session = SapiAccountManager.getInstance().getSession();
                // With no session or an empty bduss, the tap does nothing at all.
                if (session != null && !TextUtils.isEmpty(session.bduss)) {
                    Intent modifypwd = new Intent(this, ModifyPwdActivity.class);
                    modifypwd.putExtra("EXTRA_BDUSS", session.bduss);
                    startActivity(modifypwd);
                }
                break;
            case R.id.doctor_account_exit:
                // During monkey tests the exit tap is only logged, so automated runs never open
                // the sign-out popup.
                if (MonkeyTestChecker.isMonkeyTest()) {
                    Logger.debug("Monkey Test", "Account Exit");
                    return;
                }
                // The popup is built and then setupViews is called; this class keeps no reference
                // to it.
                ExitConfirmPopup popup = new ExitConfirmPopup(this);
                popup.setupViews();
                break;
        }
    }

}
