package com.baidu.doctor.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Focuses a field of the phone check dialog and opens the soft keyboard for it.
 */
class ShowFocusRunnable implements Runnable {
    final CheckPhoneNumberDialog dialog;
    final EditText view;

    ShowFocusRunnable(CheckPhoneNumberDialog dialog, EditText view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }
}
