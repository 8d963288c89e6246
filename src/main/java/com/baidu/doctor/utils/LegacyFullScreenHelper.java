/*
 * Full-screen helper that works through window flags, used below API 11 and as the base class of
 * ImmersiveFullScreenHelper. If option bit 1 is not set, init lays the window out over the whole
 * screen. Bit 2 makes hide and show toggle FLAG_FULLSCREEN, and both methods notify the listener
 * and then update their own visible field.
 */
package com.baidu.doctor.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class LegacyFullScreenHelper extends FullScreenHelper {
    private boolean visible = true;

    protected LegacyFullScreenHelper(Activity activity, View view, int flags) {
        super(activity, view, flags);
    }

    @Override
    public void init() {
        // Lays the window out over the whole screen and past its edges unless bit 1 is set.
        if ((flags & 1) == 0) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void hide() {
        // Without bit 2, hide only notifies the listener and updates the visible field.
        if ((flags & 2) != 0) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        listener.onVisibilityChanged(false);
        visible = false;
    }

    @Override
    public void show() {
        if ((flags & 2) != 0) {
            // A value of 0 with the FLAG_FULLSCREEN mask clears just that flag and leaves the
            // other window flags alone.
            activity.getWindow().setFlags(
                    0,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        listener.onVisibilityChanged(true);
        visible = true;
    }
}
