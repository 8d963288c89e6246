package com.baidu.doctor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Utilities used to start activities.
 */
public class ActivityStartUtil {

    /**
     * Used in all cases where an activity should be started. Adds error handling.
     * @param activity
     * @param intent
     * @param requestCode
     * @return true if the activity was started
     */
    public static boolean startActivitySafely(Activity activity, Intent intent, int requestCode) {
        try {
            // Failures to start are swallowed and reported only through the return value. A null
            // activity also ends here as false.
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException | NullPointerException e) {
            return false;
        } catch (RuntimeException e) {
            return false;                
        }
    }
  
    /**
     * Used in all cases where an activity should be started. Adds error handling.
     * @param activity
     * @param intent
     * @return true if the activity was started
     */
    public static boolean startActivitySafely(Activity activity, Intent intent) {
        // The result comes back to onActivityResult with request code 100.
        return startActivitySafely(activity, intent, 100);
    }
    
    /**
     * Wraps the unboxing nuisance
     * @param i
     * @return 0 if i is null, else i.intValue()
     */
    public static final int intValueOrZero(Integer i) {
        return i == null ? 0 : i.intValue();
    }
}
