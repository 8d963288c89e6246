/*
 * Finishes the picture viewer activity when clicked; it is installed on the button after the image
 * fails to load.
 */
package com.baidu.doctor.activity;

import android.view.View;

class PictureFailCloseListener implements View.OnClickListener
{
    PictureFailCloseListener(PictureLoadListener listener)
    {
        this.loadListener = listener;
    }

    private final PictureLoadListener loadListener;

    @Override
    public void onClick(View v)
    {
        loadListener.activity.finish();
    }
}
