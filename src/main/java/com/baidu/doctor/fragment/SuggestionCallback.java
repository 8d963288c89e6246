/*
 * After each edit, the trimmed text decides both hasName and canNext, and then the fragment
 * redraws its next button from them.
 */
package com.baidu.doctor.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the name field: the next button is on while a name is typed.
 */
class SuggestionCallback implements TextWatcher {
    final PersonalInofoFragment fragment;

    SuggestionCallback(PersonalInofoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so a name of only spaces leaves the button off.
        fragment.hasName = s.toString().trim().length() > 0;
        fragment.canNext = fragment.hasName;
        fragment.updateNextButton();
    }
}
