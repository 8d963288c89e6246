/*
 * Cancels every notification this app has posted through the system NotificationManager, printing
 * rather than rethrowing a SecurityException.
 */
package com.baidu.doctor.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.baidu.doctor.DoctorApplication;

public class NotificationUtils {


    /**
     * cancel all notifications
     */
    public static void cancelAllNotifications() {
        try {
            NotificationManager manager = (NotificationManager) DoctorApplication.getInstance().getSystemService(
                    Context.NOTIFICATION_SERVICE);

            // If the service lookup returns null, nothing is cancelled.
            if (manager != null) {
                manager.cancelAll();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
