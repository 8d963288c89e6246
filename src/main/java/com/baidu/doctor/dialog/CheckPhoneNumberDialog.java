/*
 * Non-cancelable dialog that collects a mobile number and a verification code, then submits both
 * for phone verification. The constructor binds the views, gives one shared click listener to the
 * clear icon, get-code link and both buttons, adds text watchers and focus listeners to the two
 * fields, and fills the tip area. Each listener, watcher and callback object is built with a
 * reference to this dialog and uses its package-visible fields and helpers. setListener must be
 * called before submitPhone runs, because submitPhone reads the device id from that listener.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.api.DoctorStatusApi;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CheckPhoneNumberDialog extends Dialog {

	/**
	 * Created at the end of the constructor with no Looper argument, so it posts to the thread
	 * that built the dialog; show() uses it for delayed focus requests.
	 */
	private Handler handler = null;

	ImageView clearMobileImageView;

	private Button cancelButton, okButton;

	boolean showMobileFocus = true;

	/**
	 * show() checks focusMobileOnShow first, so focusCodeOnShow only takes effect while
	 * focusMobileOnShow is false.
	 */
	boolean focusMobileOnShow = true;

	boolean focusCodeOnShow = false;

	DialogListener listener;

	private ClickListener clickListener;

	private MobileTextWatcher mobileWatcher;

	private CheckCodeTextWatcher checkCodeWatcher;

	EditText mobileEditText, checkCodeEditText;

	private TextView tipTextView;

	TextView getCheckCodeTextView, errorTextView;

	private ImageView tipImageView;

	ImageView checkCodeErrorImageView;

	/**
	 * The hint HTML and image url are used only when both are non-empty per Tools.isEmpty; if
	 * either is missing, the built-in HTML tip is shown and no image is loaded.
	 */
	public CheckPhoneNumberDialog(Context context, String url, String hint) {
		super(context, R.style.AddCustomGoodAtDialog);
		setContentView(R.layout.dialog_check_phone_number);

		tipTextView = (TextView) findViewById(R.id.tipTextView);
		tipImageView = (ImageView) findViewById(R.id.tipImageView);
		mobileEditText = (EditText) findViewById(R.id.mobileEditText);
		checkCodeEditText = (EditText) findViewById(R.id.checkCodeEditText);
		clearMobileImageView = (ImageView) findViewById(R.id.clearMobileNumberImageView);
		getCheckCodeTextView = (TextView) findViewById(R.id.getCheckCodeTextView);
		errorTextView = (TextView) findViewById(R.id.errorTextView);
		checkCodeErrorImageView = (ImageView) findViewById(R.id.checkCodeErrorImageView);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		okButton = (Button) findViewById(R.id.btnOK);

		//注册点击事件
		okButton.setTextColor(Color.rgb(127, 137, 144));
		clickListener = new ClickListener(this);
		clearMobileImageView.setOnClickListener(clickListener);
		getCheckCodeTextView.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);

		//注册watcher
		mobileWatcher = new MobileTextWatcher(this);
		checkCodeWatcher = new CheckCodeTextWatcher(this);
		mobileEditText.addTextChangedListener(mobileWatcher);
		checkCodeEditText.addTextChangedListener(checkCodeWatcher);

		//添加焦点监听
		mobileEditText.setOnFocusChangeListener(new FocusChangeListener(this));
		checkCodeEditText.setOnFocusChangeListener(new FocusChangeListener(this));

		// The dialog cannot be dismissed with back, and OK starts enabled and white. The get-code
		// link starts unclickable, disabled and grey.
		setCancelable(false);
		okButton.setEnabled(true);
		okButton.setTextColor(Color.WHITE);
		clearMobileImageView.setVisibility(View.GONE);
		getCheckCodeTextView.setClickable(false);
		getCheckCodeTextView.setEnabled(false);
		getCheckCodeTextView.setTextColor(Color.rgb(127, 137, 144));
		// INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift
		// when showError reveals it.
		errorTextView.setVisibility(View.INVISIBLE);
		checkCodeErrorImageView.setVisibility(View.GONE);

		if (!Tools.isEmpty(hint) && !Tools.isEmpty(url)) {
			tipTextView.setText(Html.fromHtml(hint));
			ImageLoader.getInstance().displayImage(url, tipImageView);
			Logger.debug("dht", "网络获取的hint和url");
		} else {
			tipTextView.setText(Html
					.fromHtml("<font color=\"#333333\">\u8bf7\u8f93\u5165\u4f60\u7684\u624b\u673a\u53f7\u7801\uff0c\u5ba1\u6838\u901a\u8fc7\u540e\r\n</font><font color=\"#FF683D\">100\u5143\u8bdd\u8d39\u5956\u52b1</font><font color=\"#333333\">\u5c06\u4f1a\u5145\u5165\u4f60\u7684\u624b\u673a</font>"));
			Logger.debug("dht", "没有网络获取");
		}
		handler = new Handler();
	}

	/**
	 * Focus is requested 100 ms after super.show() through the handler, not at once.
	 */
	public void show() {
		super.show();
		if (focusMobileOnShow) {
			requestFocusDelayed(mobileEditText);
		} else if (focusCodeOnShow) {
			requestFocusDelayed(checkCodeEditText);
		}
	}

	private void requestFocusDelayed(EditText view) {
		handler.postDelayed(new ShowFocusRunnable(this, view), 100);
	}

	/**
	 * A number passes only if it is non-null and non-empty, starts with '1' and is exactly 11
	 * characters long. Each rejection shows a message and returns false. For example,
	 * "13800000000" passes, while "23800000000" and "1380000" both get the wrong-number message
	 * and "" gets the fill-in message.
	 */
	final boolean validatePhone(String mobile) {
		if (!TextUtils.isEmpty(mobile)) {
			// substring(0, 1) cannot throw here, because the isEmpty check guarantees at least one
			// character.
			String num1 = mobile.substring(0, 1);
			if (num1.equals("1")) {
				if (mobile.length() == 11) {
				} else {
					showError("手机号码错误");
					return false;
				}
			} else {
				showError("手机号码错误");
				return false;
			}
		} else {
			showError("请填写手机号码");
			return false;
		}
		return true;
	}

	final void sendCheckCode(String mobile) {
		// The reply is delivered to SendCodeCallback, which holds this dialog.
		DoctorStatusApi.getInstance().requestVerifyCode(null, mobile, "12",
				new SendCodeCallback(this));
	}

	/**
	 * Locks the get-code link and starts a 60 000 ms timer ticking every 1000 ms, which is 60
	 * ticks. Nothing in this method re-enables the link.
	 */
	final void startCountDown() {
		getCheckCodeTextView.setClickable(false);
		getCheckCodeTextView.setEnabled(false);
		getCheckCodeTextView.setTextColor(Color.rgb(127, 137, 144));
		new ResendCountDownTimer(this, 60 * 1000, 1000).start();
	}

	final void submitPhone(String mobile, String code) {
		// A null listener throws NullPointerException here, since the device id comes from it.
		DoctorDataManager.getInstance().verifyPhoneNumber(null, mobile, code, listener.getDeviceId(), new RegisterCallback(this));
	}

	/**
	 * On failure shows the net_error string; on success hides and empties the error line.
	 */
	public void onNetworkResult(boolean success) {
		if (!success) {
			showError(getContext().getResources().getString(R.string.net_error));
		} else {
			errorTextView.setVisibility(View.INVISIBLE);
			errorTextView.setText("");
		}
	}

	/**
	 * Looks the service up through the application context and returns false when there is no
	 * active network.
	 */
	final boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getContext()
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null ? info.isAvailable() : false;
	}

	final void showError(String text) {
		errorTextView.setVisibility(View.VISIBLE);
		errorTextView.setText(text);
	}

	public void setListener(DialogListener listener) {
		this.listener = listener;

	}
}
