/*
 * Collects free-text feedback capped at 300 characters. A text watcher keeps a remaining-character
 * label up to date and enables the submit button only when text is present. The text is saved and
 * restored across recreation. Submitting shows a loading indicator and sends the text through
 * FeedbackService with a FeedbackCallback.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.common.util.Tools;
import com.baidu.doctordatasdk.api.FeedbackService;

/**
 * FeedbackActivity 意见反馈
 */
public class FeedbackActivity extends BaseTitleActivity implements TextWatcher,
        View.OnClickListener, View.OnTouchListener {
    /** 提交按钮 */
    private Button submitButton;

    /** 输入框 */
    private EditText feedbackEdit;

    /** 输入字数提示 */
    private TextView countText;

    /** 最大字数 */
    private final int maxLength = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_my_feedback);
        setTitle(R.string.my_feedback);
        setLeftButtonIcon(R.drawable.toparrow_white);
    	getLeftButton().setOnClickListener(this);
        initViews();

        // 初始化状态
        if (savedInstanceState != null) {
            // Restored after initViews, so setText fires onTextChanged and the button state and
            // counter match the restored text.
            String feedback = savedInstanceState.getString("save_feedback");
            feedbackEdit.setText(feedback);
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        submitButton = (Button) findViewById(R.id.my_feedback_submit_btn);
        submitButton.setOnClickListener(this);

        feedbackEdit = (EditText) findViewById(R.id.my_feedback_et);
        // The length filter caps the input, so maxLength minus the length shown in the counter
        // never drops below zero.
        feedbackEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        feedbackEdit.addTextChangedListener(this);
        feedbackEdit.setOnTouchListener(this);

        countText = (TextView) findViewById(R.id.my_feedback_num_tv);
        // With an empty box the counter starts at the full 300.
        countText.setText(String.format(
                getString(R.string.my_feedback_num,
                maxLength - feedbackEdit.getText().toString().length())));
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putString("save_feedback", feedbackEdit.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box, or a null sequence, disables submit.
        if (s != null && s.length() > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
        // For example, 120 typed characters give 300 - 120 = 180 in the counter.
        int length = 0;
        if (s != null) {
            length = s.length();
        }
        // update the remaining character count
        countText.setText(String.format(
                getString(R.string.my_feedback_num, maxLength - length)));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Submit re-checks the text with Tools.isNotEmpty before sending; a view with id btn_left
        // closes the screen instead.
        if (v.getId() == R.id.my_feedback_submit_btn) {
            // 用户点击提交按钮
            // 是否空的不能上传
            if (Tools.isNotEmpty(feedbackEdit.getText().toString())) {
                submitFeedback(feedbackEdit.getText().toString());
            }
        } else if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    /** 上传意见反馈信息 */
    private void submitFeedback(String content) {
        // 设置loading显示
        showLoading(getResources().getString(R.string.progress_upload));
        FeedbackService.getInstance().submitFeedback("FeedbackActivity", content, new FeedbackCallback(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.my_feedback_et) {
			// While a finger is on the text box, parents may not intercept the touch, so the box
			// scrolls its own text; ACTION_UP gives interception back, and returning false lets
			// the EditText still handle the event.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		return false;
	}
}
