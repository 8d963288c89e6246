/*
 * Reacts to system UI visibility changes for ImmersiveFullScreenHelper and keeps its visible2
 * field and listener in step. When any of the helper's check bits is reported, the bars count as
 * hidden. Otherwise the helper's hiddenFlags are reapplied and the bars count as shown. Below API
 * 16 it also hides or shows the action bar and sets or clears FLAG_FULLSCREEN by hand.
 */
package com.baidu.doctor.utils;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final ImmersiveFullScreenHelper owner;

    SystemUiVisibilityListener(ImmersiveFullScreenHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & owner.checkFlags) != 0) {
            if (Build.VERSION.SDK_INT < 16) {
                owner.activity.getActionBar().hide();
                owner.activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            owner.listener.onVisibilityChanged(false);
            owner.visible2 = false;
        } else {
            // Reapplies the helper's hiddenFlags, so its layout flags stay set after the bars come
            // back.
            owner.view.setSystemUiVisibility(owner.hiddenFlags);

            if (Build.VERSION.SDK_INT < 16) {
                owner.activity.getActionBar().show();
                owner.activity.getWindow().setFlags(
                        0,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            owner.listener.onVisibilityChanged(true);
            owner.visible2 = true;
        }
    }
}
