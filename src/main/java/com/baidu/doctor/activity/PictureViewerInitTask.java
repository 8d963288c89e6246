/*
 * Hides the viewer's controls. While isFullscreen is still false, it also loads the image and sets
 * the flag, so later runs skip the load.
 */
package com.baidu.doctor.activity;

class PictureViewerInitTask implements Runnable
{
    PictureViewerInitTask(PictureViewerActivity activity)
    {
        this.activity = activity;
    }

    private final PictureViewerActivity activity;

    @Override
    public void run()
    {
        activity.fullscreenHelper.hide();
        if (!activity.isFullscreen)
        {
            activity.loadImage();
            activity.isFullscreen = true;
        }
    }
}
