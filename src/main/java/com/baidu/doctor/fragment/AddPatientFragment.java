/*
 * Collects a patient's phone number and, on an add action, sends a phone-code request for that
 * number through PatientGroupApi. The layout is inflated in onCreate, and initViews, which
 * BaseFragmentNew calls after the activity is created, wires a text watcher and a click listener
 * that are each handed this fragment. The add button is enabled only for an 11-character trimmed
 * input that starts with '1'.
 */
package com.baidu.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.PatientGroupApi;

public class AddPatientFragment extends BaseFragmentNew {
    private static final String TAG = AddPatientFragment.class.getSimpleName();
    EditText phoneEdit;
    private Button addButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseFragmentNew.onCreateView returns the view inflated here, so this must run before the
        // view is requested or the fragment gets no view.
        inflateLayout(R.layout.fragment_input_patient_phone);
    }

    @Override
    public void initViews() {
        phoneEdit = (EditText) findView(R.id.add_patient_phone_edit);
        phoneEdit.requestFocus();
        // Caps input at 11 characters, the same length updateAddButton requires.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneEdit.addTextChangedListener(new AddPatientTextWatcher(this));

        addButton = (Button) findView(R.id.add_patient_add_btn);
        // Starts disabled because an empty field never passes the check in updateAddButton.
        addButton.setEnabled(false);
        addButton.setOnClickListener(new AddPatientClickListener(this));
    }

    final void addPatient() {
        String phone = phoneEdit.getText().toString();
        // Sends the raw text, not trimmed, and passes 2 as the third argument; the outcome is
        // handled by AddPatientCallback.
        PatientGroupApi.cookieHeaders().sendPhoneCode(TAG, phone, 2, new AddPatientCallback(this));
    }

    final void updateAddButton() {
        String phone = phoneEdit.getText().toString().trim();
        if(TextUtils.isEmpty(phone)) {
            addButton.setEnabled(false);
        } else if('1'== phone.charAt(0) && phone.length()==11) {
            addButton.setEnabled(true);
        } else {
            addButton.setEnabled(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Relies on phoneEdit having been found in initViews; HIDE_NOT_ALWAYS is passed as the
            // hide flag while the keyboard is toggled as the page becomes visible.
            InputMethodManager imm = (InputMethodManager) phoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
