/*
 * Full-screen delete confirmation: confirming finishes with result code 150 for the caller to act
 * on, while cancel or Back finishes with no result set, using the bottom push animations.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.doctor.R;

public class MessageDetailDeleteActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message_delete);
        getWindow().setLayout(-1, -1);
    }

    public void messageDelete(View v) {
        // 150 is the code the caller checks; no data intent is attached.
        setResult(150);
        finish();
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
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
