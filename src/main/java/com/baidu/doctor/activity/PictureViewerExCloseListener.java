/*
 * Finishes PictureViewerExActivity on any click of the view it is attached to.
 */
package com.baidu.doctor.activity;

import android.view.View;

class PictureViewerExCloseListener implements View.OnClickListener
{
    PictureViewerExCloseListener(PictureViewerExActivity activity)
    {
        this.activity = activity;
    }

    private final PictureViewerExActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
