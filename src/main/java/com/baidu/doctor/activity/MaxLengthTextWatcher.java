/*
 * Keeps a remaining-characters counter in BaseLongEditActivity's textView current after every edit
 * of the activity's editText.
 */
package com.baidu.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MaxLengthTextWatcher implements TextWatcher {
    final BaseLongEditActivity activity;
    final int maxLength;

    MaxLengthTextWatcher(BaseLongEditActivity activity, int maxLength) {
        this.activity = activity;
        this.maxLength = maxLength;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Remaining is maxLength minus the current length, e.g. maxLength 200 with 35 characters
        // shows "165字"; text longer than maxLength gives a negative count.
        String count = String.valueOf(maxLength - activity.editText.getText().length());
        activity.textView.setText(count + "字");
    }
}
