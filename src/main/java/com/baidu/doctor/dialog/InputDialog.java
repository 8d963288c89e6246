/*
 * Configurable single-line input dialog, built directly or through its Builder, whose listener
 * both validates and receives the trimmed text. Construction stores the title, hint, length limit
 * and listener. Next, initViews() applies them and setupListeners() adds the enable/disable
 * watcher, input focus and the shared click handler. show() posts a keyboard task after 100 ms,
 * and dismiss() always empties the field. The static isValidLabel() rejects empty text and text
 * containing either comma form, showing a toast in each case.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.TextSanitizer;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.log.Logger;

public class InputDialog extends Dialog {

    private TextView titleText;
    private Button okButton;
    EditText inputEdit;
    private Button cancelButton;
    private String title;
    private String hint;
    private int maxLength;
    private OnLabelInputListener listener;
    private Handler handler;

    public interface OnLabelInputListener {
        /**
         * Returning true accepts the text; false leaves the dialog open with the text as typed.
         */
        boolean onValidate(String label);

        void onConfirm(String label);
    }

    public InputDialog(Context context, String title, String hint,
                       int maxLength, OnLabelInputListener listener) {
        super(context, R.style.AddCustomGoodAtDialog);
        setContentView(R.layout.dialog_input_common);
        // Bound to the constructing thread's looper, so the task posted in show() runs there.
        handler = new Handler();

        this.title = title;
        this.hint = hint;
        this.maxLength = maxLength;
        this.listener = listener;
        // initViews() must run first, because setupListeners() uses inputEdit, okButton and
        // cancelButton, which stay null until it looks them up.
        initViews();
        setupListeners();
    }

    private void setupListeners() {
        inputEdit.addTextChangedListener(new InputWatcher());
        inputEdit.requestFocus();
        ClickHandler clickHandler = new ClickHandler();
        okButton.setOnClickListener(clickHandler);
        cancelButton.setOnClickListener(clickHandler);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.id_tv_input_dialog_title);
        inputEdit = (EditText) findViewById(R.id.id_et_input_dialog_content);
        cancelButton = (Button) findViewById(R.id.id_btn_input_dialog_cancel);
        okButton = (Button) findViewById(R.id.id_btn_input_dialog_ok);
        okButton.setEnabled(false);
        okButton.setTextColor(Color.rgb(0x7F, 0x89, 0x90));
        // An empty or null title or hint leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
        }
        // A maxLength of 0 or less, which is also the Builder's default, installs no length
        // filter, so input length is not limited here.
        if (maxLength > 0) {
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    maxLength)});
        }
        // TextSanitizer gets the field before setupListeners() adds InputWatcher.
        TextSanitizer.addInvalidCharWatcher(inputEdit);
    }

    @Override
    public void dismiss() {
        // Clearing the field triggers InputWatcher, which disables OK again, so every reopened
        // dialog starts empty with OK disabled.
        inputEdit.setText("");
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        handler.postDelayed(new InputDialogShowKeyboardTask(this), 100);
    }

    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_btn_input_dialog_cancel:
                    dismiss();
                    break;
                case R.id.id_btn_input_dialog_ok:
                    // With no listener, OK does nothing and the dialog stays open.
                    if (listener != null) {
                        String inputValue = inputEdit.getText().toString().trim();
                        // onValidate sees the trimmed value: "  tag " is checked as "tag".
                        if (listener.onValidate(inputValue)) {
                            Logger.debug("InputDialog", "label = " + inputValue);
                            dismiss();
                            // onConfirm runs after dismiss() has already emptied the field, but it
                            // gets the value captured before that.
                            listener.onConfirm(inputValue);
                            inputEdit.setText("");
                        }

                    }
                    break;
            }

        }
    }

    public static boolean isValidLabel(String label) {
        // The empty check applies to the label as passed in; the OK path trims first, so
        // whitespace-only input also fails here.
        if (TextUtils.isEmpty(label)) {
            ToastUtil.getInstance().show("请输入标签名称");
            return false;
        } else if (label.contains(",") || label.contains("，")) {
            ToastUtil.getInstance().show("标签名称格式不正确");
            return false;
        }
        return true;
    }

    private class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Untrimmed length, so a lone space enables OK even though onValidate then receives an
            // empty string.
            if (s.length() <= 0) {
                okButton.setEnabled(false);
                okButton.setTextColor(Color.rgb(0x7F, 0x89, 0x90));
            } else {
                okButton.setEnabled(true);
                okButton.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Builder fields left unset stay null or 0, which the dialog treats as keeping the layout's
     * title and hint with no length limit.
     */
    public static class Builder {

        private String title;
        private String hint;
        private int maxLength;
        private OnLabelInputListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setListener(OnLabelInputListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each build() creates a new dialog from the current values, so one Builder can produce
         * several dialogs.
         */
        public InputDialog build(Context context) {
            return new InputDialog(context, title, hint, maxLength, listener);
        }
    }

}
