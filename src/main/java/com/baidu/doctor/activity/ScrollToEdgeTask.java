/*
 * Scrolls the activity's goodAtScroll view all the way in the stored direction. It is a Runnable
 * so the scroll can be posted and run later.
 */
package com.baidu.doctor.activity;

class ScrollToEdgeTask implements Runnable
{
    ScrollToEdgeTask(SkillAddActivity activity, int edgeMode)
    {
        this.activity = activity;
        this.scrollDirection = edgeMode;
    }

    private final SkillAddActivity activity;
    private final int scrollDirection;

    @Override
    public void run()
    {
        activity.goodAtScroll.fullScroll(scrollDirection);
    }
}
