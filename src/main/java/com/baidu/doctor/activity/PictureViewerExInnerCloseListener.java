/*
 * Finishes PictureViewerExActivity on click, reaching the activity through the owning
 * PictureAdapter's activity field.
 */
package com.baidu.doctor.activity;

import android.view.View;

class PictureViewerExInnerCloseListener implements View.OnClickListener
{
    PictureViewerExInnerCloseListener(PictureViewerExActivity.PictureAdapter owner)
    {
        this.owner = owner;
    }

    private final PictureViewerExActivity.PictureAdapter owner;

    @Override
    public void onClick(View v)
    {
        owner.activity.finish();
    }
}
