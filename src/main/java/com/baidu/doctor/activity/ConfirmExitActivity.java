/*
 * Full-screen confirmation for logging out: confirming unbinds the push device, logs the account
 * out, sends the finish broadcast and starts SplashActivity, while cancel or Back just closes the
 * screen with the bottom push animations.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 退出登录
 */
public class ConfirmExitActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_exit);
        // -1 is MATCH_PARENT for width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);
    }

    public void confirmLogout(View v) {
        // The unbind request is sent with the user token and device id before logout runs on the
        // next statement.
        PushBindManager.getInstance().bindPushDevice(false, DoctorApplication.getInstance().getUserToken(), DoctorApplication.getInstance().getCuid(),
                DoctorApplication.getInstance().getResources().getText(R.string.server_bind_id_fail).toString());
        SapiAccountManager.getInstance().logout();
        sendFinishBroadcast();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void cancel(View v) {
        dismissDialog();
    }

    @Override
    public void onBackPressed() {
        dismissDialog();
    }

    private void dismissDialog() {
        finish();
        // Called after finish so the closing uses the bottom push animations.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
