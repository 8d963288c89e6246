/*
 * Fills the tag layout with all items and the selected indexes, then appends each custom item
 * after them. Custom items pass true then false to addItem, unlike the true, true used for a newly
 * submitted tag.
 */
package com.baidu.doctor.activity;

class SkillAddLoadTagsTask implements Runnable
{
    SkillAddLoadTagsTask(SkillAddActivity activity)
    {
        this.activity = activity;
    }

    private final SkillAddActivity activity;

    @Override
    public void run()
    {
        activity.goodAtLayout.setData(activity.allItems, activity.selectedIndexes);
        if (activity.customItems != null && activity.customItems.size() > 0)
        {
            for (String customItem : activity.customItems)
            {
                activity.goodAtLayout.addItem(customItem, true,
                        false);
            }
        }
    }
}
