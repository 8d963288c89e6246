package com.baidu.doctor.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.activity.LoginActivity;
import com.baidu.doctor.activity.SlideActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Screens;

/**
 * The way into this area's screens: signed in at the main screen, then a tab; and the row of a
 * list that shows a given text.
 */
final class ChatScreens {

    private ChatScreens() {
    }

    static TabMainActivity signInToMain() {
        Screens.launchLauncher();
        SlideActivity slide = Screens.follow(SlideActivity.class);
        Screens.swipeToLastSlide(slide);
        slide.findViewById(R.id.btn_register_or_login).performClick();
        Screens.signIn(Screens.follow(LoginActivity.class), "wangming", "123456");
        Screens.follow(LoadingActivity.class);
        TabMainActivity main = Screens.follow(TabMainActivity.class);
        Screens.waitUntil("the tabs", () -> main.getTabHost().getTabWidget().getTabCount() == 4);
        return main;
    }

    /** Taps the tab and returns its screen. */
    static Activity tab(TabMainActivity main, int index) {
        main.getTabHost().getTabWidget().getChildAt(index).performClick();
        Screens.idle();
        return main.getCurrentActivity();
    }

    /** The shown child of the group (a list row) holding a text view with this text, or null. */
    static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (holds(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the activity shows the text. */
    static void waitForText(Activity activity, String text) {
        Screens.waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                () -> Screens.texts(activity).contains(text));
    }
}
