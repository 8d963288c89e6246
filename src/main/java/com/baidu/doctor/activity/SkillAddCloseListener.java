/*
 * Finishes SkillAddActivity directly on click, without going through onBackPressed.
 */
package com.baidu.doctor.activity;

import android.view.View;

class SkillAddCloseListener implements View.OnClickListener
{
    SkillAddCloseListener(SkillAddActivity activity)
    {
        this.activity = activity;
    }

    private final SkillAddActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
