/*
 * Configures the feedback SDK and opens its feedback screens from an Activity. getInstance builds
 * the singleton on first use, and the constructor calls initFeedbackSdk, which passes the app's
 * color resources and several fixed values to the SDK's static setters. So the SDK is configured
 * before either open method can be reached through the instance.
 */
package com.baidu.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.ufosdk.d_2;

public class FeedbackManager {

    private static FeedbackManager instance;

    /**
     * Captured when the class initializes, so DoctorApplication.getInstance must already return
     * the application by then.
     */
    private static Context appContext = DoctorApplication.getInstance();

    private FeedbackManager() {
        initFeedbackSdk();
    }

    /**
     * The lock is taken only while instance is still null, so later calls return without
     * synchronizing.
     */
    public static FeedbackManager getInstance() {
        if (instance == null) {
            synchronized (FeedbackManager.class) {
                if (instance == null) {
                    instance = new FeedbackManager();
                }
            }
        }
        return instance;
    }

    public void initFeedbackSdk() {
        d_2.a(appContext);
        d_2.d(getColor(R.color.feedback_list_bg));
        d_2.e(getColor(R.color.feedback_my_feedback_font));
        d_2.f(getColor(R.color.feedback_my_feedback_time));
        d_2.g(getColor(R.color.feedback_list_divider));
        d_2.d(-1);
        d_2.c(-1);
        d_2.a(-1);
        d_2.b(appContext.getResources().getColor(R.color.feedback_tab_text_default));
    }

    private int getColor(int colorId) {
        return appContext.getResources().getColor(colorId);
    }

    public void openFeedback(final Activity activity) {
        Intent feedbackIntent = d_2.b(activity);
        feedbackIntent.putExtra("feedback_channel", 1);
        activity.startActivity(feedbackIntent);
    }

    public void openMyFeedback(final Activity activity) {
        Intent feedbackIntent = d_2.c(activity);
        activity.startActivity(feedbackIntent);
    }
}
