/*
 * Restarts the 3000 ms auto-hide of the viewer's controls on every touch. It returns false so the
 * view still handles the touch itself.
 */
package com.baidu.doctor.activity;

import android.view.MotionEvent;
import android.view.View;

class PictureViewerTouchListener implements View.OnTouchListener
{
    PictureViewerTouchListener(PictureViewerActivity activity)
    {
        this.activity = activity;
    }
    
    private final PictureViewerActivity activity;
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        activity.scheduleHideControls(3000);
        return false;
    }
}
