/*
 * Slides the controls view on or off screen when the full-screen helper changes visibility.
 * Whenever the controls are shown, it asks the activity to hide them again after 3000 ms.
 */
package com.baidu.doctor.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.baidu.doctor.utils.FullScreenHelper;

class ControlsToggleListener implements FullScreenHelper.FullScreenListener
{
    ControlsToggleListener(PictureViewerActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    private final PictureViewerActivity activity;
    private final View view;
    private int cachedHeight;
    private int cachedDuration;

    @TargetApi(13)
    @Override
    public void onVisibilityChanged(boolean show)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            // Height and duration are read lazily and cached, with 0 meaning not yet read. A view
            // measured at height 0 is therefore read again on the next call.
            if (cachedHeight == 0)
            {
                cachedHeight = view.getHeight();
            }
            if (cachedDuration == 0)
            {
                cachedDuration = activity.getResources().getInteger(
                        android.R.integer.config_shortAnimTime);
            }
            view.animate().translationY(show ? 0 : cachedHeight)
                    .setDuration(cachedDuration);
        }
        else
        {
            // Older platforms skip the animation and simply show the view or remove it from
            // layout.
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show)
        {
            activity.scheduleHideControls(3000);
        }
    }
}
