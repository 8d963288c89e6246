/*
 * Finishes the certification activity when the user declines the confirmation dialog; confirming
 * leaves the activity open and does nothing here.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.CommonConfirmDialog;

class SafetyConfirmListener implements CommonConfirmDialog.OnConfirmListener
{
    SafetyConfirmListener(SafetyCertificationActivity activity)
    {
        this.activity = activity;
    }

    private final SafetyCertificationActivity activity;

    @Override
    public void onResult(boolean confirmed)
    {
        if (!confirmed)
        {
            activity.finish();
        }
    }
}
