/*
 * Confirmation dialog with a title and an editable text prefilled from the constructor, reporting
 * a confirm flag and the text to an OnRecordConfirmListener. Construction finds the views,
 * attaches cancel and OK listener objects given this dialog, puts the prefill into the field and
 * places the cursor at its end. scheduleShowKeyboard() arranges a delayed FocusDelayTask.
 * onDetachedFromWindow() clears the context and cancels any pending timer, which turns later
 * toggleKeyboard() calls into no-ops.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;

import java.util.Timer;

public class CommonRecordConfirmDialog extends Dialog {

    private TextView titleText;
    private TextView contentText;
    private Button cancelButton;
    private Button okButton;
    EditText editText;
    private Context context;
    private Timer timer;

    public interface OnRecordConfirmListener {
        void onResult(boolean ok, String text);
    }

    public CommonRecordConfirmDialog(Context context, String title,
            String contentHint) {
        super(context, R.style.AddCustomGoodAtDialog);
        setContentView(R.layout.common_record_confirm_dialog);
        this.context = context;

        // contentHint must not be null, because setTexts() reads its length.
        setTexts(title, contentHint);
    }

    private void setTexts(String title, String contentHint) {
        initViews(title);
        editText.setText(contentHint);
        // The cursor goes after the last character; for the prefill "abc" the selection index is
        // 3.
        editText.setSelection(contentHint.length());
    }

    private void initViews(String title) {
        titleText = (TextView) findViewById(R.id.confirm_title_text);
        contentText = (TextView) findViewById(R.id.confirm_content_text);
        cancelButton = (Button) findViewById(R.id.confirm_cancel_btn);
        okButton = (Button) findViewById(R.id.confirm_ok_btn);
        editText = (EditText) findViewById(R.id.confirm_content_edittext);

        titleText.setText(title);
        cancelButton.setOnClickListener(new RecordCancelListener(this));
        okButton.setOnClickListener(new RecordOkListener(this));
    }

    public EditText getEditText() {
        return editText;
    }

    OnRecordConfirmListener listener;

    public CommonRecordConfirmDialog setListener(
            OnRecordConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void scheduleShowKeyboard() {
        if (timer != null) {
            // Cancelling drops any task still pending on the old timer, so several quick calls
            // lead to a single task run.
            timer.cancel();
        }
        timer = new Timer();
        // Each call replaces the previous Timer. FocusDelayTask runs on that Timer's thread, not the
        // UI thread, after 300 ms.
        timer.schedule(new FocusDelayTask(this), 300);
    }

    final void toggleKeyboard() {
        if (context != null) {
            InputMethodManager imManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard, showing it when hidden and hiding it when shown,
            // so two calls undo each other.
            if (imManager.isActive()) {
                imManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Nulling context makes later toggleKeyboard() calls do nothing, and cancelling the timer
        // keeps a pending task from running after detach.
        context = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
