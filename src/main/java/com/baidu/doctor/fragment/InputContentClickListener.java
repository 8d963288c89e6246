/*
 * Click handler that passes every click straight to the fragment's submit(), with no network or
 * state check of its own.
 */
package com.baidu.doctor.fragment;

import android.view.View;

class InputContentClickListener implements View.OnClickListener {
    final PatientDataInputContentFragment fragment;

    InputContentClickListener(PatientDataInputContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.submit();
    }
}
