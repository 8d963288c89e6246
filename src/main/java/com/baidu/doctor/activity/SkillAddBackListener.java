/*
 * Sends a click to the activity's onBackPressed, so it behaves like the back key.
 */
package com.baidu.doctor.activity;

import android.view.View;

class SkillAddBackListener implements View.OnClickListener
{
    SkillAddBackListener(SkillAddActivity activity)
    {
        this.activity = activity;
    }

    private final SkillAddActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
