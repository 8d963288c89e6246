/*
 * Full-screen helper for API 11 and up that drives the bars through system UI visibility flags
 * instead of window flags. The constructor builds its flag sets from the option bits: bit 2 adds
 * the full-screen layout and hide flags, and bit 4 adds the navigation ones. hide and show only
 * set system UI flags. The visible state and listener calls are updated by
 * SystemUiVisibilityListener when the system reports a change, so init must run to register it.
 */
package com.baidu.doctor.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

@TargetApi(11)
public class ImmersiveFullScreenHelper extends LegacyFullScreenHelper {
    private View.OnSystemUiVisibilityChangeListener uiListener = new SystemUiVisibilityListener(this);

    /**
     * Flags that SystemUiVisibilityListener reapplies whenever the system reports the bars as
     * shown.
     */
    int hiddenFlags = 0;
    @SuppressWarnings("deprecation")
    private int visibleFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    /**
     * Bits tested against the reported visibility to decide the bars are hidden: low profile
     * always, plus hide-navigation when bit 4 is set.
     */
    int checkFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    /**
     * Starts true and is changed only by SystemUiVisibilityListener.
     */
    boolean visible2 = true;

    protected ImmersiveFullScreenHelper(Activity activity, View view, int flags) {
        super(activity, view, flags);

        if ((flags & 2) != 0) {
            hiddenFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            visibleFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if ((flags & 4) != 0) {
            hiddenFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            visibleFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            checkFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    @Override
    public void init() {
        view.setOnSystemUiVisibilityChangeListener(uiListener);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void hide() {
        view.setSystemUiVisibility(visibleFlags);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void show() {
        view.setSystemUiVisibility(hiddenFlags);
    }

    @Override
    public boolean isVisible() {
        return visible2;
    }
}
