/*
 * Shows a full-screen sheet where the user can save a QR-code image, whose path arrives in the
 * "compressedQRCodePath" extra, or dismiss it. Save, cancel, a tap on the background and Back all
 * close it through closeWithAnimation, with the same bottom slide transition.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

/**
 * 二维码分享，弹出保存对话框
 */
public class ShareQRCodeActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rootLayout;
	private Button saveButton, cancelButton;
	private String qrCodePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share_qrcode);
		// Stretching the window makes the root layout fill the screen, so a tap anywhere outside
		// the buttons reaches its close listener.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Must follow setContentView.
		initViews();

		Bundle extras = getIntent().getExtras();
		// A missing extra gives an empty path, which saveQRCode reports as a failure and does not
		// save.
		qrCodePath = extras.getString("compressedQRCodePath", "");
	}

	/**
	 * 初始化控件并设置点击监听
	 */
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.share_qrcode_layout);
		saveButton = (Button) findViewById(R.id.share_qrcode_save);
		cancelButton = (Button) findViewById(R.id.share_qrcode_cancel);
		rootLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_qrcode_save:
			saveQRCode();
			break;
		case R.id.share_qrcode_cancel:
			cancel();
			break;
		case R.id.share_qrcode_layout:
			closeWithAnimation();
			break;
		default:
			break;
		}
	}

	private void saveQRCode() {
		// The statistics event is logged on every save tap, before the path is checked.
		StatService.onEvent(this.getApplicationContext(), "keep_qrcode_pic",
				"default", 1);
		if (qrCodePath.equals("")) {
			Toast.makeText(
					ShareQRCodeActivity.this,
					getResources()
							.getString(
									R.string.share_save_failure), Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(
					ShareQRCodeActivity.this,
					getResources()
							.getString(
									R.string.share_save_success),
					Toast.LENGTH_SHORT).show();
			Tools.savePicture(getApplicationContext(), qrCodePath);
		}
		// The sheet closes whether or not a picture was saved.
		closeWithAnimation();

	}

	private void cancel() {
		closeWithAnimation();
	}

	@Override
	public void onBackPressed() {
		closeWithAnimation();
	}

	/**
	 * overridePendingTransition right after finish sets the animation for this close.
	 */
	private void closeWithAnimation() {
		finish();
		overridePendingTransition(R.anim.push_bottom_in,
				R.anim.push_bottom_out);
	}
}
