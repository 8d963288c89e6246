package com.common.util;

import android.app.Activity;
import android.os.Handler;

/**
 * A handler on the screen's main thread, for the timed work of a screen (e.g. the banner's
 * auto scroll); subclasses handle the messages.
 */
public class AppointmentHandler extends Handler {

    public AppointmentHandler(Activity activity) {
        super(activity.getMainLooper());
    }
}
