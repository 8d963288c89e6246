/*
 * Finishes the picture viewer activity when clicked; it is installed on the button after image
 * loading is cancelled.
 */
package com.baidu.doctor.activity;

import android.view.View;

class PictureCancelCloseListener implements View.OnClickListener
{
    PictureCancelCloseListener(PictureLoadListener listener)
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
