/*
 * Connects the tag layout's callbacks to SkillAddActivity. It supplies the available height,
 * refreshes the status text when the content changes, and reveals the show-all button once the
 * content overflows. When the layout expands or collapses, it changes that button's text and arrow
 * and scrolls the view.
 */
package com.baidu.doctor.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ScrollView;

import com.baidu.doctor.R;
import com.baidu.doctor.views.DynamicLayout;

class SkillAddDynamicLayoutListener implements DynamicLayout.Callback2
{
    SkillAddDynamicLayoutListener(SkillAddActivity activity)
    {
        this.activity = activity;
    }

    private final SkillAddActivity activity;

    @Override
    public float getAvailableHeight()
    {
        return activity.getAvailableHeight();
    }

    @Override
    public void onContentChanged()
    {
        activity.updateStatusText();
    }

    @Override
    public void onOverflow()
    {
        // The button stays hidden until the first overflow, and its click listener is attached at
        // the same time.
        activity.showAllButton.setVisibility(View.VISIBLE);
        activity.showAllButton.setOnClickListener(activity.clickListener);
    }

    @Override
    public void onExpandStateChanged(boolean expanded)
    {
        // Expanded shows the common_btn_more text with the pack-up arrow and scrolls down.
        // Collapsed shows common_btn_fold with the unfold arrow and scrolls up.
        if (expanded)
        {
            activity.showAllButton.setText(activity.getResources().getString(R.string.common_btn_more));
            Drawable upDrawable = activity.getResources().getDrawable(R.drawable.icon_arrow_packup);
            // setCompoundDrawables uses the bounds set on the drawable, so bounds must be given
            // here for the arrow to draw.
            upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
            activity.showAllButton.setCompoundDrawables(null, null, upDrawable, null);
            activity.scrollToItem(ScrollView.FOCUS_DOWN);
        }
        else
        {
            activity.showAllButton.setText(activity.getResources().getString(R.string.common_btn_fold));
            Drawable downDrawable = activity.getResources().getDrawable(R.drawable.icon_arrow_unfold);
            downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
            activity.showAllButton.setCompoundDrawables(null, null, downDrawable, null);
            activity.scrollToItem(ScrollView.FOCUS_UP);
        }
    }
}
