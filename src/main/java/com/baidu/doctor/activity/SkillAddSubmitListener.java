/*
 * Calls the activity's confirmAndSave on click, which decides what happens next.
 */
package com.baidu.doctor.activity;

import android.view.View;

class SkillAddSubmitListener implements View.OnClickListener
{
    SkillAddSubmitListener(SkillAddActivity activity)
    {
        this.activity = activity;
    }

    private final SkillAddActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.confirmAndSave();
    }
}
