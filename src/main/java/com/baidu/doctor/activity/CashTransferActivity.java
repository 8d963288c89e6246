/*
 * Shows the activity_crashtransfer layout inside the base title frame; its click handler is empty,
 * so clicks routed to it do nothing.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.doctor.R;

public class CashTransferActivity extends BaseTitleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crashtransfer);
    }

    @Override
    public void onClick(View v) {

    }
}
