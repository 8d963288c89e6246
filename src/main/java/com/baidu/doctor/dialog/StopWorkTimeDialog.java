/*
 * Dialog asking for a stop-work reason, with an HTML hint above a reason field capped at 50
 * characters. Its buttons and the back key only report to a StopWorkTimeListener set with
 * setListener; none of them dismisses the dialog here.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;

public class StopWorkTimeDialog extends Dialog {
	private Context context;
	private Button confirmButton;
	private Button cancelButton;
	EditText reasonEdit;
	private String hintText;
	StopWorkTimeListener listener;

	public interface StopWorkTimeListener {
		void onConfirm(String reason);

		void onCancel();
	}

	public StopWorkTimeDialog(Context context, String hint) {
		super(context, R.style.AddCustomGoodAtDialog);
		// The layout is set before initViews so that its findViewById calls find the views.
		setContentView(R.layout.dialog_stop_work_time);
		this.context = context;
		this.hintText = hint;
		initViews();
	}

	private void initViews() {
		TextView hintTv = (TextView) findViewById(R.id.server_hint);
		hintTv.setText(Html.fromHtml(hintText));
		reasonEdit = (EditText) findViewById(R.id.stop_reason);
		reasonEdit
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });// 设置输入字符长度
		reasonEdit.addTextChangedListener(textWatcher);
		confirmButton = (Button) findViewById(R.id.btnOK);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		confirmButton.setTextColor(Color.WHITE);

		confirmButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}

	/**
	 * Field initializers run before the constructor body, so both listeners exist when initViews
	 * attaches them.
	 */
	private TextWatcher textWatcher = new StopReasonTextWatcher(this);

	private View.OnClickListener clickListener = new StopWorkTimeClickListener(this);

	public StopWorkTimeDialog setListener(StopWorkTimeListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The context reference is dropped once the window is detached.
		context = null;
	}
	
	@Override
	public void onBackPressed() {
		if (listener != null) {
			listener.onCancel();
		}
	}

}
