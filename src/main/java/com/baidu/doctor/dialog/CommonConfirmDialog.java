/*
 * Reusable two-button confirmation dialog with a title, a content line and configurable button
 * labels. The constructor inflates the layout and attaches separate cancel and OK click listener
 * objects, each given this dialog. Those classes are used unqualified without an import, so they
 * share this package and can read the package-private listener field set through the fluent
 * setListener(). The setters only change views already found in initViews(), so they can be called
 * any time after construction.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.doctor.R;

public class CommonConfirmDialog extends Dialog {

    private TextView titleText;
    private TextView contentText;
    private Button cancelButton;
    private Button okButton;

    public interface OnConfirmListener {
        void onResult(boolean ok);
    }

    public CommonConfirmDialog(Context context) {
        super(context, R.style.AddCustomGoodAtDialog);
        setContentView(R.layout.common_confirm_dialog);

        // The title starts empty; setTitle() replaces it later.
        initViews("");
    }

    private void initViews(String title) {
        titleText = (TextView) findViewById(R.id.confirm_title_text);
        contentText = (TextView) findViewById(R.id.confirm_content_text);
        cancelButton = (Button) findViewById(R.id.confirm_cancel_btn);
        okButton = (Button) findViewById(R.id.confirm_ok_btn);

        titleText.setText(title);
        cancelButton.setOnClickListener(new ConfirmCancelListener(this));
        okButton.setOnClickListener(new ConfirmOkListener(this));
    }

    public void setTitleVisibility(int visibility) {
        // This is the only setter with a null check; the others rely on the view lookups in
        // initViews() having succeeded.
        if (titleText != null)
        titleText.setVisibility(visibility);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setContent(String content) {
        // Both content overloads also make the content text visible, whatever visibility it had
        // before.
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(content);
    }

    public void setContent(int resId) {
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(resId);
    }

    public void setContentGravity(int gravity) {
        contentText.setGravity(gravity);
    }
    public void setContentTextSize(int size) {
        // The int widens to TextView.setTextSize(float), which reads the value as scaled pixels
        // (sp).
        contentText.setTextSize(size);
    }

    public void setCancelText(String cancel) {
        cancelButton.setText(cancel);
    }

    public void setCancelText(int resId) {
        cancelButton.setText(resId);
    }

    public void setOkText(int resId) {
        okButton.setText(resId);
    }

    public void setOkText(String s) {
        okButton.setText(s);
    }

    OnConfirmListener listener;
    public CommonConfirmDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
