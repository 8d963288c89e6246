/*
 * Finishes SettingActivity when the view it is attached to is clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

class SettingCloseListener implements View.OnClickListener
{
    SettingCloseListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    private final SettingActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
