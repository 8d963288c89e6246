/*
 * Toggles the viewer's full-screen helper on each click of the view it is attached to.
 */
package com.baidu.doctor.activity;

import android.view.View;

class PictureViewerClickListener implements View.OnClickListener
{
    PictureViewerClickListener(PictureViewerActivity activity)
    {
        this.activity = activity;
    }

    private final PictureViewerActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.fullscreenHelper.toggle();
    }
}
