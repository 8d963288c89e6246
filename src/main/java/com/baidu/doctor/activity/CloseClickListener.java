package com.baidu.doctor.activity;

import android.view.View;

/**
 * Closes the patient selection screen without sending anything.
 */
class CloseClickListener implements View.OnClickListener {
    final PatientSelectListActivity activity;

    CloseClickListener(PatientSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
