/*
 * Converts sizes between dp, sp and pixels, and scales values against a 720 by 1280 pixel design
 * at density 2. The display metrics are captured once in the static block from the application
 * context. convertDimension is the shared switch: dip and sp use TypedValue, 6 and 7 divide pixels
 * back to dp or sp, and 8 to 10 multiply by the cached height or width scale before, or instead
 * of, a dp conversion.
 */
package com.baidu.doctor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.doctor.DoctorApplication;

public class ScreenUtils {

    private static Context appContext;
    private static Resources resources;
    private static DisplayMetrics displayMetrics;

    static {
        appContext = DoctorApplication.getInstance().getApplicationContext();
        resources = appContext.getResources();
        displayMetrics = resources.getDisplayMetrics();
    }

    /**
     * Public and filled lazily on first use; once set they are never recomputed, so later size or
     * rotation changes do not update them.
     */
    public static Float scaleWidth = null;
    public static Float scaleHeight = null;

    private static float convertDimension(int unit, float value, DisplayMetrics displayMetrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(unit, value, displayMetrics);

            // px to dp
            case 6:
                return value / displayMetrics.density;

            // px to sp
            case 7:
                return value / displayMetrics.scaledDensity;

            // dp scaled by screen height
            case 8:
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getScaleHeight() * value, displayMetrics);

            // value scaled by screen height
            case 9:
                return getScaleHeight() * value;

            // dp scaled by screen width
            case 10:
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getScaleWidth() * value, displayMetrics);

            default:
                // Any unit the switch does not list yields 0.
                return 0;
        }
    }

    public static int dpToPx(float dp) {
        // The cast truncates: 1.5 dp at density 1.5 is 2.25 px and becomes 2.
        return (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static int spToPx(float sp) {
        return (int) convertDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    public static float getScaleWidth() {
        if (scaleWidth == null) {
            // Screen width in dp relative to the 360 dp of a 720 px design at density 2: a 1080 px
            // screen at density 3 gives 2160 / 2160 = 1.0.
            scaleWidth = (getScreenWidth() * 2.0f) / (720.0f * getDensity());
        }

        return scaleWidth;
    }

    public static float getScaleHeight() {
        if (scaleHeight == null) {
            // The same for height against 1280 px: 2560 px at density 3 gives 5120 / 3840, about
            // 1.33.
            scaleHeight = (getScreenHeight() * 2.0f) / (1280.0f * getDensity());
        }
        return scaleHeight;
    }

    public static int getScreenWidth() {
        // Read fresh on every call, unlike the cached displayMetrics, but the scale fields keep
        // whatever this returned on first use.
        int screenWidth = DoctorApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        return screenWidth;
    }

    public static int getScreenHeight() {
        int screenHeight = DoctorApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
        return screenHeight;
    }

    public static float getDensity() {
        return displayMetrics.density;
    }

    public static void setLayoutSize(View v, int width, int height) {
        if (v == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        // -3 means keep the current value for that side; other negatives, such as MATCH_PARENT
        // (-1) or WRAP_CONTENT (-2), are written as given.
        if (width != -3) {
            layoutParams.width = width;
        }

        if (height != -3) {
            layoutParams.height = height;
        }

        // setLayoutParams is needed to apply the edited params and request a new layout.
        v.setLayoutParams(layoutParams);
    }
}
