/*
 * Test screen for wallet payment: the pay and exit buttons each get their own listener object
 * built with this activity, and the title bar's right button opens ConfirmExitActivity.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.baidu.doctor.R;

/**
 * 测试支付
 * 
 *
 */
public class TestPayActivity extends BaseTitleActivity implements View.OnClickListener {
	
	private ImageButton rightButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_testpay);
		initViews();
		
		Button payBtn = (Button) findViewById(R.id.pay_btn);
		payBtn.setOnClickListener(new PayClickListener(this));
		
		Button exitBtn = (Button) findViewById(R.id.exit_pay);
		exitBtn.setOnClickListener(new ExitPayClickListener(this));
	}
	
	private void initViews() {
		setTitleText("钱包支付");
		
		setRightButtonIcon(R.drawable.more);
		rightButton = getRightButton();
		rightButton.setOnClickListener(this);
		// Clears the right button's margins and padding; the cast requires its parent to use
		// MarginLayoutParams.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightButton.getLayoutParams();
		params.setMargins(0, 0, 0, 0);
		rightButton.setLayoutParams(params);
		rightButton.setPadding(0, 0, 0, 0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the right button is routed here, because the pay and exit buttons have their own
		// listeners.
		case R.id.btn_right: {
			startActivity(new Intent(this, ConfirmExitActivity.class));
			break;
		}
		default:
			break;
		}
	}
}
