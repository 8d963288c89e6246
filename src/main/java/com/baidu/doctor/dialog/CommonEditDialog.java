/*
 * Two-button dialog around a single edit field, reporting a confirm flag and the text to an
 * OnEditConfirmListener. The constructor keeps the context and attaches focus, cancel and OK
 * listener objects, each built with this dialog. Their classes share this package, so they can
 * reach the package-private fields editText, context, maxLength, inputChanged and listener.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;

public class CommonEditDialog extends Dialog {

    private TextView titleText;
    EditText editText;
    private Button cancelButton;
    private Button okButton;
    Context context;
    /**
     * The default of 100 is only a stored value; no length filter is installed until
     * setMaxLength() is called.
     */
    int maxLength = 100;
    boolean inputChanged = false;

    public interface OnEditConfirmListener {
        void onResult(boolean ok, String text);
    }

    public CommonEditDialog(Context context) {
        super(context, R.style.AddCustomGoodAtDialog);
        setContentView(R.layout.common_edit_dialog);
        this.context = context;
        initViews("");

    }

    private void initViews(String title) {
        titleText = (TextView) findViewById(R.id.edit_dialog_title);
        editText = (EditText) findViewById(R.id.edit_dialog_edit);
        cancelButton = (Button) findViewById(R.id.edit_cancel_btn);
        okButton = (Button) findViewById(R.id.edit_ok_btn);

        titleText.setText(title);
        editText.setOnFocusChangeListener(new EditFocusListener(this));
        cancelButton.setOnClickListener(new EditCancelListener(this));
        okButton.setOnClickListener(new EditOkListener(this));

    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setMaxLength(int maxlength) {
        this.maxLength = maxlength;
        // setFilters() replaces any earlier filters on the field rather than adding to them.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                maxLength) });
        // Each call adds another TextLengthWatcher, so calling setMaxLength() twice leaves two
        // watchers on the field.
        editText.addTextChangedListener(new TextLengthWatcher(this));
    }

    OnEditConfirmListener listener;
    public CommonEditDialog setListener(OnEditConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
