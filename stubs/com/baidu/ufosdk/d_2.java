/* Stand-in for the feedback SDK's entry class, under the short name the app's code calls (not the real library). */
package com.baidu.ufosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Feedback SDK entry: a(Context) initialises it, the int setters take the colours of the feedback
 * screens (d background, e text, f time, g divider, b tab text, a and c the bars), b(Activity) and
 * c(Activity) give the intents of the feedback form and of "my feedback".
 */
public class d_2 {

    static Context context;
    static int backgroundColor = -1;
    static int textColor = 0xFF333333;
    static int timeColor = 0xFF999999;
    static int dividerColor = 0xFFDDDDDD;
    static int tabTextColor = 0xFF333333;
    static int titleBarColor = -1;
    static int bottomBarColor = -1;

    public static void a(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static void a(int color) {
        titleBarColor = color;
    }

    public static void b(int color) {
        tabTextColor = color;
    }

    public static void c(int color) {
        bottomBarColor = color;
    }

    public static void d(int color) {
        backgroundColor = color;
    }

    public static void e(int color) {
        textColor = color;
    }

    public static void f(int color) {
        timeColor = color;
    }

    public static void g(int color) {
        dividerColor = color;
    }

    /** The feedback form. */
    public static Intent b(Activity activity) {
        return new Intent(activity, FeedbackActivity.class).putExtra(FeedbackActivity.EXTRA_MODE, FeedbackActivity.MODE_FORM);
    }

    /** The feedback given so far. */
    public static Intent c(Activity activity) {
        return new Intent(activity, FeedbackActivity.class).putExtra(FeedbackActivity.EXTRA_MODE, FeedbackActivity.MODE_LIST);
    }
}
