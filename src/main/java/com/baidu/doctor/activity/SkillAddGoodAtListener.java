/*
 * Adds a custom tag entered in the dialog to the activity's layout and itemMap unless that text is
 * already in itemMap.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.AddCustomGoodAtDialog;
import com.baidu.doctor.utils.ToastUtil;

class SkillAddGoodAtListener implements AddCustomGoodAtDialog.OnGoodAtSubmitListener
{
    SkillAddGoodAtListener(SkillAddActivity.ButtonClickListener owner)
    {
        this.owner = owner;
    }

    private final SkillAddActivity.ButtonClickListener owner;

    @Override
    public void onSubmit(String result)
    {
        // A duplicate is not added again and the view scrolls up instead of down; the done toast
        // is shown in both cases.
        if (owner.activity.itemMap.containsKey(result))
        {
            owner.activity.scrollToItem(View.FOCUS_UP);
        }
        else
        {
            owner.activity.goodAtLayout.addItem(result, true,
                    true);
            owner.activity.itemMap.put(result, result);
            owner.activity.scrollToItem(View.FOCUS_DOWN);
        }
        ToastUtil.getInstance().showRes(R.string.good_at_add_tag_done);
    }
}
