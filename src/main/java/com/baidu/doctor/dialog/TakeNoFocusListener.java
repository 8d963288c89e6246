package com.baidu.doctor.dialog;

import android.text.TextUtils;
import android.view.View;

/**
 * Focus handler for the tip field of DoctorTakeNoDialog. Gaining focus collapses an open wheel
 * panel and, when the stored text is non-empty, puts that text in the field. Losing focus hides
 * the keyboard.
 */
class TakeNoFocusListener implements View.OnFocusChangeListener {
    final DoctorTakeNoDialog dialog;
    final String text;

    TakeNoFocusListener(DoctorTakeNoDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (dialog.expanded) {
                dialog.toggleExpand();
            }
            if (!TextUtils.isEmpty(text)) {
                // The field is overwritten with the stored text each time it gains focus, so edits
                // made during an earlier focus are replaced.
                dialog.editText.setText(text);
            }
        } else {
            dialog.hideKeyboard();
        }
    }
}
