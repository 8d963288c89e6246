/*
 * When the edit field gains focus while the dialog's inputChanged flag is set, fills the field
 * with its hint text and puts the cursor before the last character; for example, a five-character
 * hint puts the cursor at 4.
 */
package com.baidu.doctor.dialog;

import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener {
    final CommonEditDialog dialog;

    EditFocusListener(CommonEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && dialog.inputChanged) {
            dialog.editText.setText(dialog.editText.getHint());
            dialog.editText.setSelection(dialog.editText.getText().length() - 1);
        }
    }
}
