package com.baidu.doctor.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Strips the characters that TextSanitizer rejects (control characters, emoji) from the field as
 * they are typed or pasted, and puts the cursor at the end of what is left.
 */
final class InvalidCharWatcher implements TextWatcher {

    final EditText editText;

    InvalidCharWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (TextSanitizer.containsInvalidChar(text)) {
            String clean = TextSanitizer.removeInvalidChars(text);
            editText.setText(clean);
            editText.setSelection(clean.length());
        }
    }
}
