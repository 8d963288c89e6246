package com.baidu.doctor.views;

import android.content.res.Resources;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Image loader displayer that shows pictures with rounded corners of 4dp.
 */
public class RoundedCornerBitmapDisplayer extends RoundedBitmapDisplayer {

    public RoundedCornerBitmapDisplayer() {
        super((int) (4 * Resources.getSystem().getDisplayMetrics().density + 0.5f));
    }
}
