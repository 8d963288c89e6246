/*
 * Click listener that hides the data-integrity tip on screen and in stored preferences.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.utils.AppPreferences;

class HideBannerClickListener implements View.OnClickListener {

    final MyActivity activity;

    HideBannerClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Writing the flag to AppPreferences keeps the choice beyond this view; the next line only
        // hides the current view.
        AppPreferences.getInstance().setDataIntegrityVisiable(false);
        activity.dataIntegrityTip.setVisibility(View.GONE);
    }

}
