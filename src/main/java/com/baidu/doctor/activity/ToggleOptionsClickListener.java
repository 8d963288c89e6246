/*
 * Tapping this control only closes the soft keyboard through the activity; nothing else on the
 * page changes.
 */
package com.baidu.doctor.activity;

import android.view.View;

class ToggleOptionsClickListener implements View.OnClickListener {

    final PatientEduInputActivity activity;

    ToggleOptionsClickListener(PatientEduInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideSoftKeyboard();
    }
}
