/*
 * Watches the phone number field and asks the activity to recompute the add button's state after
 * every edit. The other two callbacks are empty.
 */
package com.baidu.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InputPatientPhoneTextWatcher implements TextWatcher {

    final InputPatientPhoneActivity activity;

    InputPatientPhoneTextWatcher(InputPatientPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateAddButtonState();
    }

}
