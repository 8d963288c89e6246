package com.baidu.doctor.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Abstract fullscreen helper class that keeps backwards compatibility.
 */
public abstract class FullScreenHelper {

    // -- Types ---------------------------------------------------------------

    public interface FullScreenListener {
        void onVisibilityChanged(boolean visible);
    }

    // -- Statics -------------------------------------------------------------

    private static FullScreenListener defaultListener = new NoOpFullScreenListener();

    // -- Fields --------------------------------------------------------------

    protected FullScreenListener listener = defaultListener;
    protected Activity activity;
    protected View view;
    protected int flags;

    protected FullScreenHelper(Activity activity, View root, int flags) {
        this.activity = activity;
        this.view = root;
        this.flags = flags;
    }

    // -- Factory -------------------------------------------------------------

    public static FullScreenHelper create(Activity activity, View view, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new ImmersiveFullScreenHelper(activity, view, flags);
        } else {
            return new LegacyFullScreenHelper(activity, view, flags);
        }
    }

    // -- API -----------------------------------------------------------------

    /**
     * Initialize the helper.
     */
    public abstract void init();

    /**
     * Returns whether the bars are visible.
     */
    public abstract boolean isVisible();

    /**
     * Hide the bars.
     */
    public abstract void hide();

    /**
     * Show the bars.
     */
    public abstract void show();

    /**
     * Toggle the bars visibility.
     */
    public void toggle() {
        if (isVisible()) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Set the listener that will be notified of onVisibilityChanged events.
     */
    public void setListener(FullScreenListener l) {
        listener = (l == null) ? defaultListener : l;
    }
}
