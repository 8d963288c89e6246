/*
 * Dialog that collects one free-text entry and hands it, trimmed, to a submit listener. The
 * constructor attaches a text watcher that enables the OK button only while the field has text. It
 * also attaches one click handler shared by OK and Cancel. OK runs a validation that rejects blank
 * input and input containing an ASCII or full-width comma, showing a toast for each. show() posts
 * a delayed task that is handed this dialog once the window is shown.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

public class AddCustomGoodAtDialog extends Dialog {

    private Button okButton;
    EditText goodAtEdit;
    private Handler handler = null;

    public interface OnGoodAtSubmitListener {
        void onSubmit(String goodAt);
    }

    public AddCustomGoodAtDialog(Context context) {
        super(context, R.style.AddCustomGoodAtDialog);
        setContentView(R.layout.dialog_add_custom_goodat);

        goodAtEdit = (EditText) findViewById(R.id.customGoodAtEt);
        goodAtEdit.addTextChangedListener(new InputWatcher());

        Button cancelButton = (Button) findViewById(R.id.btnCancel);
        okButton = (Button) findViewById(R.id.btnOK);
        // OK starts disabled and greyed; InputWatcher switches it between this state and enabled
        // white as the text changes.
        okButton.setEnabled(false);
        okButton.setTextColor(Color.rgb(0x7F, 0x89, 0x90));

        ClickHandler clickHandler = new ClickHandler();
        cancelButton.setOnClickListener(clickHandler);
        okButton.setOnClickListener(clickHandler);

        goodAtEdit.requestFocus();
        // The no-argument Handler binds to the constructing thread's looper, so the task posted in
        // show() runs on that thread.
        handler = new Handler();
    }

    @Override
    public void show() {
        super.show();
        // ShowSoftInputTask is given this dialog and runs about 100 ms after super.show() returns.
        handler.postDelayed(new ShowSoftInputTask(this), 100);
    }

    OnGoodAtSubmitListener listener;
    public AddCustomGoodAtDialog setListener(OnGoodAtSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnCancel:
                    dismiss();
                    break;
                case R.id.btnOK:
                    // With no listener set, OK does nothing even for valid text: the dialog stays
                    // open and the text is kept.
                    if (isInputValid() && listener != null) {
                        dismiss();
                        // The listener runs after dismiss() and receives the trimmed text; the
                        // field is cleared only after the callback, so a reused dialog opens
                        // empty.
                        listener.onSubmit(goodAtEdit.getText().toString().trim());
                        goodAtEdit.setText("");
                    }
                    break;
            }
        }
    }

    private boolean isInputValid() {
        // Validation uses the trimmed text, so "  " fails as empty even though the watcher enabled
        // OK for its raw length of 2.
        String goodat = goodAtEdit.getText().toString().trim();
        if (TextUtils.isEmpty(goodat)) {
            ToastUtil.getInstance().show("请输入疾病名称");
            return false;
        } else if (goodat.contains(",") || goodat.contains("，")) {
            ToastUtil.getInstance().show("疾病名称格式不正确");
            return false;
        }
        return true;
    }

    private class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length is of the untrimmed text, so spaces alone enable OK.
            if (s.length() <= 0) {
                okButton.setEnabled(false);
                okButton.setTextColor(Color.rgb(0x7F, 0x89, 0x90));
            } else {
                okButton.setEnabled(true);
                okButton.setTextColor(Color.WHITE);
            }
        }
    }

}
