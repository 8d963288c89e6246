/*
 * initView builds area, number and extension EditTexts with dash TextViews between them, and
 * attaches a single WorkPhoneTextWatcher to all three. notifyPhoneChanged passes the joined value
 * from getWorkPhone to the one listener that is set.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;

/**
 * Work phone editor in three fields, area - number - extension. The whole phone reads as
 * area-number[-extension]; a listener hears of every change.
 */
public class WorkPhoneView extends LinearLayout {

    /** Told the whole phone (getWorkPhone) after any field changed. */
    public interface OnPhoneChangeListener {
        void onPhoneChanged(String workPhone);
    }

    private EditText areaEdit;
    private EditText phoneEdit;
    private EditText extensionEdit;
    private OnPhoneChangeListener phoneListener;

    public WorkPhoneView(Context context) {
        super(context);
        initView(context);
    }

    public WorkPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // One watcher instance is attached to every field.
        WorkPhoneTextWatcher watcher = new WorkPhoneTextWatcher(this);
        // Weights 2, 4 and 3 split the row's width; the fields take at most 4, 8 and 6 characters.
        areaEdit = addField(context, R.string.work_phone_area_hint, 2, 4, watcher);
        addDash(context);
        phoneEdit = addField(context, R.string.work_phone_number_hint, 4, 8, watcher);
        addDash(context);
        extensionEdit = addField(context, R.string.work_phone_extension_hint, 3, 6, watcher);
    }

    private EditText addField(Context context, int hint, float weight, int maxLength, WorkPhoneTextWatcher watcher) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        edit.setSingleLine(true);
        edit.setInputType(InputType.TYPE_CLASS_PHONE);
        // setFilters replaces any earlier filters; longer typed or pasted text is cut to
        // maxLength.
        edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        edit.addTextChangedListener(watcher);
        // A width of 0 with a weight gives the field its share of the space the dashes leave.
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return edit;
    }

    private void addDash(Context context) {
        TextView dash = new TextView(context);
        dash.setText("-");
        dash.setGravity(Gravity.CENTER);
        addView(dash, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getAreaEditText() {
        return areaEdit;
    }

    public EditText getPhoneEditText() {
        return phoneEdit;
    }

    public EditText getExtensionEditText() {
        return extensionEdit;
    }

    /**
     * "" while area or number is empty; else area-number, plus -extension when one is given.
     */
    public String getWorkPhone() {
        String area = areaEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String ext = extensionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(area) || TextUtils.isEmpty(phone)) {
            return "";
        }
        // Values are trimmed first: area "010", number "12345678" and no extension give
        // "010-12345678"; extension "12" gives "010-12345678-12".
        return TextUtils.isEmpty(ext) ? area + "-" + phone : area + "-" + phone + "-" + ext;
    }

    public void setPhoneListener(OnPhoneChangeListener listener) {
        // Only one listener is held; a new one replaces it, and null silences changes.
        this.phoneListener = listener;
    }

    void notifyPhoneChanged() {
        if (phoneListener != null) {
            phoneListener.onPhoneChanged(getWorkPhone());
        }
    }
}
