/*
 * Routes a button click in PatientCenterCopyUrlShowActivity, by its sourceFrom code, to one of the
 * activity's actions; any code not listed does nothing.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.utils.StatsManager;

class CopyUrlButtonClickListener implements View.OnClickListener {
    final PatientCenterCopyUrlShowActivity activity;

    CopyUrlButtonClickListener(PatientCenterCopyUrlShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (activity.sourceFrom) {
            // 202 and 404 both end in openEducationSend.
            case 202:
                activity.openEducationSend();
                break;
            case 204:
                activity.returnCenterData();
                break;
            // CopyUrlConfirmListener also uses 211, as its extra and request code. Here it logs a
            // stats event before the content is submitted.
            case 211:
                StatsManager.getInstance().onEventWithSession(activity, "patient_edit_save");
                activity.submitContent();
                break;
            case 404:
                activity.openEducationSend();
                break;
            default:
                break;
        }
    }
}
