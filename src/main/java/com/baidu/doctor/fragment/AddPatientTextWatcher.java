/*
 * Each time an edited text finishes changing, asks the owning AddPatientFragment to re-evaluate
 * its add button through updateAddButton; the before and during callbacks do nothing.
 */
package com.baidu.doctor.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class AddPatientTextWatcher implements TextWatcher {
    final AddPatientFragment fragment;

    AddPatientTextWatcher(AddPatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.updateAddButton();
    }
}
