/*
 * Closes PatientCenterCopyUrlShowActivity when the view it is attached to is clicked, and does
 * nothing else.
 */
package com.baidu.doctor.activity;

import android.view.View;

class CopyUrlCloseClickListener implements View.OnClickListener {
    final PatientCenterCopyUrlShowActivity activity;

    CopyUrlCloseClickListener(PatientCenterCopyUrlShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
